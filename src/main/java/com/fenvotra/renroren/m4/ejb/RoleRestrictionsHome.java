/*
 * Home interface through which clients obtain a RoleRestrictions session bean by calling create.
 */
package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;

public interface RoleRestrictionsHome extends EJBHome {
    //For Session beans only
    public RoleRestrictions create() throws CreateException, EJBException,RemoteException;
}
