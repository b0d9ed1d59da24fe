/*
 * Home interface whose create method hands clients a ColumnStatistics2 remote reference.
 */
package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;

public interface ColumnStatistics2Home extends EJBHome
{
    public ColumnStatistics2 create()
    throws CreateException, EJBException, RemoteException;
}
