/*
 * Home interface that gives clients a KeyHeads session bean through a no-argument create.
 */
package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;

public interface KeyHeadsHome extends EJBHome
{
  KeyHeads create()
    throws CreateException, EJBException, RemoteException;
}
