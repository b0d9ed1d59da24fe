/*
 * Home interface whose create call gives clients a Chains remote session.
 */
package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;

public interface ChainsHome extends EJBHome {
    public Chains create() throws CreateException, EJBException, RemoteException;
}
