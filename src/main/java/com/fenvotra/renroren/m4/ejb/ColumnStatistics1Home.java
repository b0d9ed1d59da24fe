/*
 * Home interface whose create returns the ColumnStatistics1 remote interface for the session bean.
 */
package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;

/**
 * Home interface for ColumnStatistics1EJB
 */
public interface ColumnStatistics1Home extends EJBHome
{
  public ColumnStatistics1 create()	throws
      CreateException, EJBException, RemoteException;
}
