/*
 * Remote contract for reading, creating, changing and removing case input records. Each call can
 * fail with a remote or SQL error.
 */
package com.fenvotra.renroren.m4.ejb;

import java.util.Collection;

import renroren.m4.value.CaseInputV;

/**
 * Remote interface for CaseInputs.
 */
public interface CaseInputs extends javax.ejb.EJBObject {
	public CaseInputV find(int id) throws java.rmi.RemoteException, java.sql.SQLException;
	public int create(CaseInputV rec) throws java.rmi.RemoteException, java.sql.SQLException;
	public void update(CaseInputV rec) throws java.rmi.RemoteException, java.sql.SQLException;
	public void delete(int id) throws java.rmi.RemoteException, java.sql.SQLException;
	public Collection findByCase(int id) throws java.rmi.RemoteException, java.sql.SQLException;
	/**
	 * Boxed-id overload; in CaseInputsEJB a null id returns null without querying.
	 */
	public CaseInputV find(Integer id) throws java.rmi.RemoteException, java.sql.SQLException;
}
