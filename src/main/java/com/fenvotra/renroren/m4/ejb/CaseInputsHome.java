package com.fenvotra.renroren.m4.ejb;

/**
 * Home interface for CaseInputs.
 */
public interface CaseInputsHome extends javax.ejb.EJBHome {
	/**
	 * Creates a default instance of Session Bean: CaseInputs
	 */
	public CaseInputs create()
		throws javax.ejb.CreateException, javax.ejb.EJBException, java.rmi.RemoteException;
}
