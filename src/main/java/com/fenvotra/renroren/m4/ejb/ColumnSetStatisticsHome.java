package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;

/**
 * Home interface for Enterprise Bean: ColumnSetStatistics
 */
public interface ColumnSetStatisticsHome extends EJBHome {
	
	/**
	 * Creates a default instance of Session Bean: ColumnSetStatistics
	 */
	public ColumnSetStatistics create() throws CreateException, EJBException, RemoteException;
}
