/*
 * The home interface's create() hands clients a Constraints remote object; the bean's ejbCreate
 * takes no arguments.
 */
package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;

public interface ConstraintsHome extends EJBHome
{
    Constraints create() throws CreateException, EJBException, RemoteException;
}
