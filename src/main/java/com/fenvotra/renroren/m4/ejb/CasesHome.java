/*
 * Home interface whose no-argument create gives clients a Cases remote reference.
 */
package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;

public interface CasesHome extends EJBHome {
  public abstract Cases create() throws CreateException, EJBException, RemoteException;
}
