/*
 * Remote EJB interface for role-restriction records held as RoleRestrictionV values. It offers
 * create, update and delete by id, finders by source concept, target concept or relationship, and
 * name-based id lookups. Most lookups come as int and Integer overload pairs, and every method
 * declares RemoteException and SQLException.
 */
package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;
import java.sql.SQLException;

import renroren.m4.value.RoleRestrictionV;

public interface RoleRestrictions extends javax.ejb.EJBObject {
     public RoleRestrictionV find(int id) throws RemoteException,SQLException;
     public int create(RoleRestrictionV rec) throws RemoteException,SQLException;
     public void update(RoleRestrictionV rec) throws RemoteException,SQLException;
     public void delete(int id) throws RemoteException,SQLException;
     /**
      * Finders return Collections, so callers handle zero or many records for a concept or
      * relationship.
      */
     public java.util.Collection findByTargetConcept(int conceptId) throws RemoteException,SQLException;
     public java.util.Collection findBySourceConcept(int conceptId) throws RemoteException,SQLException;
     public java.util.Collection findByRelationship(int relationshipId) throws RemoteException,SQLException;
     public RoleRestrictionV find(java.lang.Integer id) throws RemoteException,SQLException;
     /**
      * The map and the source-concept name lookup both key on the source concept, not the target.
      */
     public java.util.Map getNameIdMapBySourceConcept(int conceptId) throws RemoteException,SQLException;
     public java.util.Map getNameIdMapBySourceConcept(java.lang.Integer conceptId) throws RemoteException,SQLException;
     public java.lang.Integer getIdBySourceConceptAndName(int conceptId,java.lang.String name) throws RemoteException,SQLException;
     public java.lang.Integer getIdBySourceConceptAndName(java.lang.Integer conceptId,java.lang.String name) throws RemoteException,SQLException;
     /**
      * Unlike the other concept lookups, these take a concept id with no source or target
      * qualifier.
      */
     public java.lang.Integer getIdByConceptAndName(int conceptId,java.lang.String name) throws RemoteException,SQLException;
     public java.lang.Integer getIdByConceptAndName(java.lang.Integer conceptId,java.lang.String name) throws RemoteException,SQLException;
     public java.util.Collection getIdByConcept(int conceptId) throws RemoteException,SQLException;
     public java.util.Collection getIdByConcept(java.lang.Integer conceptId) throws RemoteException,SQLException;
}
