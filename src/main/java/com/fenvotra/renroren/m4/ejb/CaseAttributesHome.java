/*
 * Home interface whose no-argument create gives clients a CaseAttributes remote object for case
 * attribute records.
 */
package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;

/**
 *  CaseAttributesEJB: Home Interface
 */
public interface CaseAttributesHome extends EJBHome {

    public CaseAttributes create() throws
    CreateException,EJBException,RemoteException;

}
