/*
 * The home interface's create() gives clients a Documentations remote object through the bean's
 * no-argument ejbCreate.
 */
package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;

public interface DocumentationsHome extends EJBHome
{
    Documentations create() throws CreateException, EJBException, RemoteException;
}
