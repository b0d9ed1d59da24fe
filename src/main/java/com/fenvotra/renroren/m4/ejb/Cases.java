/*
 * Remote contract for cases: basic record operations, a validity check, lookups by name, methods
 * that attach or detach concepts, inputs and attributes, and listing case ids by concept.
 */
package com.fenvotra.renroren.m4.ejb;

import java.util.Collection;
import java.util.Map;

import renroren.m4.value.CaseV;

/**
 * Remote interface for Cases.
 */
public interface Cases extends javax.ejb.EJBObject {
	// Basic CRUD methods
	public CaseV find(int id) throws java.rmi.RemoteException, java.sql.SQLException;
	public int create(CaseV rec) throws java.rmi.RemoteException, java.sql.SQLException;
	public void update(CaseV rec) throws java.rmi.RemoteException, java.sql.SQLException;
	public void delete(int id) throws java.rmi.RemoteException, java.sql.SQLException;

	// Validation method
	public Boolean getValidity(int id) throws java.rmi.RemoteException, java.sql.SQLException;

	// Lookup by nullable id
	public CaseV find(Integer id) throws java.rmi.RemoteException, java.sql.SQLException;

	// Name/Id mapping methods
	public Integer getIdByName(String name) throws java.rmi.RemoteException, java.sql.SQLException;
	/**
	 * The raw Map leaves key and value types open, so entries come back as Object.
	 */
	public Map getNameIdMap() throws java.rmi.RemoteException, java.sql.SQLException;

	// Relation management methods
	public void addConcept(int caseId, int conceptId) throws java.rmi.RemoteException, java.sql.SQLException;
	public void removeConcept(int caseId, int conceptId) throws java.rmi.RemoteException, java.sql.SQLException;
	/**
	 * Takes the object id and type as separate values rather than a CaseInputV; removal goes by
	 * the input's own id.
	 */
	public void addCaseInput(int caseId, int objectId, String objectType) throws java.rmi.RemoteException, java.sql.SQLException;
	public void removeCaseInput(int caseId, int caseInputId) throws java.rmi.RemoteException, java.sql.SQLException;
	/**
	 * Attributes are added by attribute id with a String value, but removed by the case
	 * attribute's own id.
	 */
	public void addCaseAttribute(int caseId, int attributeId, String value) throws java.rmi.RemoteException, java.sql.SQLException;
	public void removeCaseAttribute(int caseId, int caseAttributeId) throws java.rmi.RemoteException, java.sql.SQLException;

	// Relation finding methods
	public Collection getIdByConcept(Integer conceptId) throws java.rmi.RemoteException, java.sql.SQLException;
	/**
	 * Primitive overload of the lookup above; both return a raw Collection.
	 */
	public Collection getIdByConcept(int conceptId) throws java.rmi.RemoteException, java.sql.SQLException;
}
