package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;

/**
 * Home interface to the RenroRen MultiColumnFeatures EJB.
 */
public interface MultiColumnFeaturesHome extends EJBHome {

	/**
	 * create the MultiColumnFeatures EJB object.
	 */
	public MultiColumnFeatures create()
	throws CreateException, EJBException, RemoteException;
}
