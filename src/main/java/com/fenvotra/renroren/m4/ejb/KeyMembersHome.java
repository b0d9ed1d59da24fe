package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;

/**
 * Home interface for KeyMembers (EJB).
 * <p>
 * For internal use in M4 only. Do not use for database access from other system components.
 *
 */
public interface KeyMembersHome extends EJBHome {

    /** @return A new KeyMembers session bean. */ 
    public KeyMembers create() 
      throws CreateException, EJBException, RemoteException;
}
