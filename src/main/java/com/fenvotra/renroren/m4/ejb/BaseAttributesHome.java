/*
 * Home interface through which clients obtain a BaseAttributes remote object by calling the
 * no-argument create.
 */
package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;

/**
 *  Home interface for Enterprise Bean: BaseAttributes
 */
public interface BaseAttributesHome extends EJBHome {

    public BaseAttributes create() throws
    CreateException,EJBException,RemoteException;

}
