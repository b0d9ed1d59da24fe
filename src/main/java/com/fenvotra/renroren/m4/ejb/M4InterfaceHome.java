package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;

/**
 * Home interface for M4Interface (EJB).
 * For internal use in M4 only. Do not use for database access from other system components.  
 * @see M4Interface
 * @see M4InterfaceEJB
 */
public interface M4InterfaceHome extends EJBHome {

    /** @return A new M4Interface session bean. */ 
    public M4Interface create() 
      throws CreateException, EJBException, RemoteException;
}
