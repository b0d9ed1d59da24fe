/*
 * Home interface whose create call gives clients a ColumnDatatypes remote session.
 */
package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;

public interface ColumnDatatypesHome extends EJBHome {
    public ColumnDatatypes create() throws CreateException, EJBException, RemoteException;
}
