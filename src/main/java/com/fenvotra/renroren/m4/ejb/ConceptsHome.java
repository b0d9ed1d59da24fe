/*
 * Home interface whose no-argument create() hands a client its remote Concepts object.
 */
package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;

/**
 *  Home interface for Enterprise Bean: Concepts
 */
public interface ConceptsHome extends EJBHome {

    public Concepts create() throws CreateException,EJBException,RemoteException;

}
