/*
 * Home interface that clients use to get a remote Columns session object.
 */
package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;

/**
 *  Home interface for Enterprise Bean: Columns
 */
public interface ColumnsHome extends EJBHome {

    /**
     * Takes no arguments, so no state is passed when the session is created.
     */
    public Columns create() throws
    CreateException,EJBException,RemoteException;

}
