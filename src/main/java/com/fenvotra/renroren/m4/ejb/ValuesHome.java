/*
 * Home interface through which clients obtain Values session beans, created without arguments.
 */
package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;

/**
 *  Home interface for Enterprise Bean: Values
 */
public interface ValuesHome extends EJBHome {

    /**
     * Takes no arguments, matching the empty no-argument ejbCreate in ValuesEJB.
     */
    public Values create() throws
    CreateException,EJBException,RemoteException;

}
