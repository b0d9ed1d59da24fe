/*
 * Home interface from which clients obtain an OperatorParameters object through a no-argument
 * create.
 */
package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;

public interface OperatorParametersHome extends EJBHome {
  public OperatorParameters create()
    throws CreateException,EJBException,RemoteException;
}
