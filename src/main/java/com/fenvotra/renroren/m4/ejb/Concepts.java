/*
 * Declares the remote view of the concept session bean, which a client gets from
 * ConceptsHome.create(). Each call crosses a remote boundary, so every method can fail with
 * RemoteException as well as with an SQLException from the bean. Records travel as ConceptV
 * values, and lookups hand back whole ConceptV objects, collections, name/ID maps or single
 * Integer ids. Most lookups come in pairs: one takes a primitive int id, the other a boxed Integer
 * that a caller may pass as null.
 */
package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Map;

import javax.ejb.EJBObject;

import renroren.m4.value.ConceptV;

/**
 * Remote interface of the Concepts session bean: concept records and their projection, isa and
 * base attribute relations.
 */
public interface Concepts extends EJBObject {

	public ConceptV find(int id) throws RemoteException,SQLException;
	/**
	 * Returns the int id of the new concept, not the ConceptV passed in.
	 */
	public int create(ConceptV rec) throws RemoteException,SQLException;
	public void update(ConceptV rec) throws RemoteException,SQLException;
	public void delete(int id) throws RemoteException,SQLException;
	/**
	 * Boxed Boolean rather than boolean, so the reply can be null as well as true or false.
	 */
	public Boolean getValidity(int id) throws RemoteException,SQLException;
	public Collection findByParentConcept(int id) throws RemoteException,SQLException;
	public Collection findByChildConcept(int id) throws RemoteException,SQLException;
	public Collection findByProjectionSource(int id) throws RemoteException,SQLException;
	public Collection findByProjectionTarget(int id) throws RemoteException,SQLException;
	public Collection findByCase(int id) throws RemoteException,SQLException;
	public Collection findByBaseAttribute(int id) throws RemoteException,SQLException;
	/**
	 * Boxed overload of find(int) for callers holding an Integer id.
	 */
	public ConceptV find(Integer id) throws RemoteException,SQLException;
	public Map getNameIdMapByCase(int id) throws RemoteException,SQLException;
	public Map getNameIdMapByCase(Integer id) throws RemoteException,SQLException;
	/**
	 * Argument order sets the direction: fromId is the source concept of the projection, toId the
	 * target.
	 */
	public void addProjection(int fromId, int toId) throws RemoteException,SQLException;
	public void removeProjection(int fromId, int toId) throws RemoteException,SQLException;
	/**
	 * The super concept comes first and the sub concept second; passing them the other way round
	 * names the opposite isa link.
	 */
	public void addChildConcept(int superId, int subId) throws RemoteException,SQLException;
	public void removeChildConcept(int superId, int subId) throws RemoteException,SQLException;
	/**
	 * Concept id first, base attribute id second.
	 */
	public void addBaseAttribute(int conId, int baId) throws RemoteException,SQLException;
	public void removeBaseAttribute(int conId, int baId) throws RemoteException,SQLException;
	/**
	 * Returns one Integer id rather than a collection, so a case and name pair is looked up as one
	 * concept.
	 */
	public Integer getIdByCaseAndName(int caseId, String name) throws RemoteException,SQLException;
	public Integer getIdByCaseAndName(Integer caseId, String name) throws RemoteException,SQLException;
	public Collection getIdByBaseAttribute(int baId) throws RemoteException,SQLException;
	public Collection getIdByBaseAttribute(Integer baId) throws RemoteException,SQLException;
	public Collection getIdBySubConcept(int subId) throws RemoteException,SQLException;
	public Collection getIdBySubConcept(Integer subId) throws RemoteException,SQLException;
	public Integer getIdByFromProjectionAndName(int fromId, String name) throws RemoteException,SQLException;
	public Integer getIdByFromProjectionAndName(Integer fromId, String name) throws RemoteException,SQLException;
	public Collection getIdByFromProjection(int fromId) throws RemoteException,SQLException;
	public Collection getIdByFromProjection(Integer fromId) throws RemoteException,SQLException;
	public Collection getIdByToProjection(int toId) throws RemoteException,SQLException;
	public Collection getIdByToProjection(Integer toId) throws RemoteException,SQLException;
	public Collection getIdBySuperConcept(int superId) throws RemoteException,SQLException;
	public Collection getIdBySuperConcept(Integer superId) throws RemoteException,SQLException;
	public Integer getIdBySuperConceptAndName(int superId, String name) throws RemoteException,SQLException;
	public Integer getIdBySuperConceptAndName(Integer superId, String name) throws RemoteException,SQLException;
	public Collection getIdByCase(int caseId) throws RemoteException,SQLException;
	public Collection getIdByCase(Integer caseId) throws RemoteException,SQLException;
	public Collection getIdByCaseAndType(int caseId, String type) throws RemoteException,SQLException;
	public Collection getIdByCaseAndType(Integer caseId, String type) throws RemoteException,SQLException;

}
