/*
 * Home interface whose no-argument create gives clients a Conditions remote object.
 */
package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;

public interface ConditionsHome extends EJBHome
{
  Conditions create() throws CreateException, EJBException, RemoteException;
}
