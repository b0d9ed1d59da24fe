package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Map;

import javax.ejb.EJBObject;

import renroren.m4.value.ColumnSetV;

/**
 * Remote interface for Enterprise Bean: ColumnSets
 */
public interface ColumnSets extends EJBObject {
	
	/**
	 * Finds a record using a database predefined id
	 */
	public ColumnSetV find(int id) throws RemoteException, SQLException;
	
	
	/**
	 * Creates a new database record
	 */
	public int create(ColumnSetV valObj) throws RemoteException, SQLException;
	
	
	/**
	 * Updates an existing record
	 */
	public void update(ColumnSetV valObj) throws RemoteException, SQLException;
	
	
	/**
	 * Deletes an existing record
	 */
	public void delete(int id) throws RemoteException, SQLException;
	
	
	/**
	 * Finds all data from the table filtered by concept
	 */
	public Collection findByConcept(int cnId) throws RemoteException, SQLException;
	
	
	/**
	 * Finds a record using a database predefined id
	 */
	public ColumnSetV find(Integer id) throws RemoteException, SQLException;
	
	
	/**
	 * get name id mapping
	 */
	public Map getNameIdMapByCase(int caseId) throws RemoteException, SQLException;
	
	
	/**
	 * get name id mapping
	 */
	public Map getNameIdMapByCase(Integer caseId) throws RemoteException, SQLException;
	
	
	/**
	 * get id for columnset by branch name
	 */
	public Integer getIdByConceptAndBranchName(int cnId, String name) throws RemoteException, SQLException;
	
	
	/**
	 * get id for columnset by branch name
	 */
	public Integer getIdByConceptAndBranchName(Integer cnId, String name) throws RemoteException, SQLException;
	
	
	/**
	 * get id by concept
	 */
	public Collection getIdByConcept(int cnId) throws RemoteException, SQLException;
	
	
	/**
	 * get id by concept
	 */
	public Collection getIdByConcept(Integer cnId) throws RemoteException, SQLException;
	
	
	/**
	 * find id (primary) for column set by concept
	 */
	public Integer getIdByConceptAndName(int cnId, String name) throws RemoteException, SQLException;
	
	
	/**
	 * Get column set ID by relationship ID (alias concept)
	 */
	public Integer getIdByRelationship(Integer relId) throws RemoteException, SQLException;
	
	
	/**
	 * Get column set ID by relationship ID (alias concept)
	 */
	public Integer getIdByRelationship(int relId) throws RemoteException, SQLException;
	
	
	/**
	 * find id (primary) for column set by concept
	 */
	public Integer getIdByConceptAndName(Integer cnId, String name) throws RemoteException, SQLException;
	
	
	/**
	 * find id (primary) for column set by relationship and name
	 */
	public Integer getIdByRelationshipAndName(int relId, String name) throws RemoteException, SQLException;
}
