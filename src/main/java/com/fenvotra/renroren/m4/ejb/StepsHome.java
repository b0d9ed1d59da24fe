/*
 * Home interface whose create call gives clients a Steps bean reference.
 */
package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;

public interface StepsHome extends EJBHome {
    public Steps create() throws CreateException, EJBException, RemoteException;
}
