package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Map;

import javax.ejb.EJBObject;

import renroren.m4.value.OperatorParameterV;

/**
 * Remote interface for reading and changing operator parameters. Most lookups come in pairs, one
 * taking an int and one taking an Integer, so callers can pass an id they hold as an object. Every
 * method can fail with RemoteException from the container call and with SQLException from the
 * store. Callers must handle both, and must treat a null return from find or
 * getIdByOperatorAndName as "not found". The type argument of getIdByOperatorAndType narrows the
 * IDs returned to one kind of parameter.
 */
public interface OperatorParameters extends EJBObject 
{
	/**
	 * Find OperatorParameter by id. Returns null if not found.
	 */
	public OperatorParameterV find(int id) 
	throws RemoteException, SQLException;

	/**
	 * Create new OperatorParameter. Returns the id of the new record.
	 */
	public int create(OperatorParameterV rec) 
	throws RemoteException, SQLException;

	/**
	 * change an OperatorParameter based on a OperatorParameterV.
	 */
	public void update(OperatorParameterV rec) 
	throws RemoteException, SQLException;

	/**
	 * delete an OperatorParameter.
	 */
	public void delete(int id) throws RemoteException, SQLException;
		
	
	/**
	 * Find OperatorParameters by an operator. Returns a collection of OperatorParameterVs.
	 */
	public Collection findByOperator(int id) 
	throws RemoteException, SQLException;

	/**
	 * Find OperatorParameter by id. Returns null if not found.
	 */
	public OperatorParameterV find(Integer id) 
	throws RemoteException, SQLException;

	/**
	 * Find OperatorParameters of operator 'id' and return name/ID map.
	 */
	public Map getNameIdMapByOperator(int id) 
	throws RemoteException, SQLException;

	/**
	 * Find OperatorParameters of operator 'id' and return name/ID map.
	 */
	public Map getNameIdMapByOperator(Integer id) 
	throws RemoteException, SQLException;

	/**
	 * Find OperatorParameter by operator id and name, return OperatorParameter ID.
	 */
	public Integer getIdByOperatorAndName(int id, String name) 
	throws RemoteException, SQLException;

	/**
	 * Find OperatorParameter by operator id and name, return OperatorParameter ID.
	 */
	public Integer getIdByOperatorAndName(Integer id, String name) 
	throws RemoteException, SQLException;

	/**
	 * Find OperatorParameters by operator id, return collection of OperatorParameter IDs.
	 */
	public Collection getIdByOperator(Integer id) 
	throws RemoteException, SQLException;

	/**
	 * Find OperatorParameters by operator id, return collection of OperatorParameter IDs.
	 */
	public Collection getIdByOperator(int id) 
	throws RemoteException, SQLException;

	/**
	 * Find input OperatorParameters by operator id, return collection of OperatorParameter IDs.
	 */
	public Collection getInputIdByOperator(Integer id) 
	throws RemoteException, SQLException;

	/**
	 * Find input OperatorParameters by operator id, return collection of OperatorParameter IDs.
	 */
	public Collection getInputIdByOperator(int id) 
	throws RemoteException, SQLException;

	/**
	 * Find output OperatorParameters by operator id, return collection of OperatorParameter IDs.
	 */
	public Collection getOutputIdByOperator(Integer id) 
	throws RemoteException, SQLException;

	/**
	 * Find output OperatorParameters by operator id, return collection of OperatorParameter IDs.
	 */
	public Collection getOutputIdByOperator(int id) 
	throws RemoteException, SQLException;

	/**
	 * Find OperatorParameters by operator id, return collection of OperatorParameter IDs of a
	 * given OperatorParameter type.
	 */
	public Collection getIdByOperatorAndType(Integer id, String type) 
	throws RemoteException, SQLException;

	/**
	 * Find OperatorParameters by operator id, return collection of OperatorParameter IDs of a
	 * given OperatorParameter type.
	 */
	public Collection getIdByOperatorAndType(int id, String type) 
	throws RemoteException, SQLException;

}
