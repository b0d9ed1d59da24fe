package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;

/**
 * Home interface for ColumnSets; create takes no arguments, matching ejbCreate.
 */
public interface ColumnSetsHome extends EJBHome
{
	/**
	 * Creates a new EJB instance.
	 * @return the remote interface to the new instance
	 */
	public ColumnSets create()
			throws CreateException,
			EJBException,
			RemoteException;

}
