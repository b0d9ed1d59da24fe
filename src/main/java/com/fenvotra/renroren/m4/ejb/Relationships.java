/*
 * Remote EJB interface for relationship records held as RelationshipV values. It offers create,
 * update and delete by id, a validity check, and finders by parent or child relationship, column
 * set, key head or concept. Parent-child links are edited through addChildRelation and
 * removeChildRelation. Id lookups by concept, name, super or sub relationship, column set or
 * foreign key mostly come as int and Integer overload pairs. Every method declares RemoteException
 * and SQLException.
 */
package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;
import java.sql.SQLException;

import renroren.m4.value.RelationshipV;

public interface Relationships extends javax.ejb.EJBObject {
     public RelationshipV find(int id) throws RemoteException,SQLException;
     public int create(RelationshipV rec) throws RemoteException,SQLException;
     public void update(RelationshipV rec) throws RemoteException,SQLException;
     public void delete(int id) throws RemoteException,SQLException;
     /**
      * A boxed Boolean, unlike boolean, leaves room for a null result besides true and false.
      */
     public java.lang.Boolean getValidity(int id) throws RemoteException,SQLException;
     /**
      * Each finder returns a Collection of records, so an empty result means no match rather than
      * an error.
      */
     public java.util.Collection findByChildRelationship(int childId) throws RemoteException,SQLException;
     public java.util.Collection findByParentRelationship(int parentId) throws RemoteException,SQLException;
     public java.util.Collection findByColumnSet(int columnSetId) throws RemoteException,SQLException;
     public java.util.Collection findByTargetKeyHead(int keyHeadId) throws RemoteException,SQLException;
     public java.util.Collection findBySourceKeyHead(int keyHeadId) throws RemoteException,SQLException;
     public java.util.Collection findByTargetConcept(int conceptId) throws RemoteException,SQLException;
     public java.util.Collection findBySourceConcept(int conceptId) throws RemoteException,SQLException;
     public RelationshipV find(java.lang.Integer id) throws RemoteException,SQLException;
     public java.util.Map getNameIdMapByTargetConcept(int conceptId) throws RemoteException,SQLException;
     public java.util.Map getNameIdMapByTargetConcept(java.lang.Integer conceptId) throws RemoteException,SQLException;
     /**
      * Both link methods take the parent id first and the child id second, and exist only in int
      * form.
      */
     public void addChildRelation(int parentId,int childId) throws RemoteException,SQLException;
     public void removeChildRelation(int parentId,int childId) throws RemoteException,SQLException;
     public java.lang.Integer getIdByTargetConceptAndName(int conceptId,java.lang.String name) throws RemoteException,SQLException;
     public java.lang.Integer getIdByTargetConceptAndName(java.lang.Integer conceptId,java.lang.String name) throws RemoteException,SQLException;
     /**
      * A super relationship plus a name narrows the result to one Integer.
      */
     public java.lang.Integer getIdBySuperRelationshipAndName(int relationshipId,java.lang.String name) throws RemoteException,SQLException;
     public java.lang.Integer getIdBySuperRelationshipAndName(java.lang.Integer relationshipId,java.lang.String name) throws RemoteException,SQLException;
     /**
      * The result types differ by direction: a sub relationship resolves to one Integer, while a
      * super relationship yields a Collection.
      */
     public java.lang.Integer getIdBySubRelationship(int relationshipId) throws RemoteException,SQLException;
     public java.lang.Integer getIdBySubRelationship(java.lang.Integer relationshipId) throws RemoteException,SQLException;
     public java.util.Collection getIdBySuperRelationship(java.lang.Integer relationshipId) throws RemoteException,SQLException;
     public java.util.Collection getIdBySuperRelationship(int relationshipId) throws RemoteException,SQLException;
     /**
      * A column set resolves to a single Integer rather than a list.
      */
     public java.lang.Integer getIdByColumnSet(int columnSetId) throws RemoteException,SQLException;
     public java.lang.Integer getIdByColumnSet(java.lang.Integer columnSetId) throws RemoteException,SQLException;
     /**
      * These lookups use from and to concepts: the concept alone gives a Collection, and adding a
      * name narrows the result to one Integer.
      */
     public java.util.Collection getIdByFromConcept(int conceptId) throws RemoteException,SQLException;
     public java.lang.Integer getIdByFromConceptAndName(int conceptId,java.lang.String name) throws RemoteException,SQLException;
     public java.util.Collection getIdByFromConcept(java.lang.Integer conceptId) throws RemoteException,SQLException;
     public java.lang.Integer getIdByFromConceptAndName(java.lang.Integer conceptId,java.lang.String name) throws RemoteException,SQLException;
     public java.util.Collection getIdByToConcept(int conceptId) throws RemoteException,SQLException;
     public java.util.Collection getIdByToConcept(java.lang.Integer conceptId) throws RemoteException,SQLException;
     /**
      * A foreign key can yield several relationship ids, hence the Collection.
      */
     public java.util.Collection getIdByForeignKey(int foreignKeyId) throws RemoteException,SQLException;
     public java.util.Collection getIdByForeignKey(java.lang.Integer foreignKeyId) throws RemoteException,SQLException;
     /**
      * Fixes both concepts and the name; the Integer form takes boxed ids for both ends.
      */
     public java.lang.Integer getIdByFromConceptAndNameAndToConcept(int fromConceptId,java.lang.String name,int toConceptId) throws RemoteException,SQLException;
     public java.lang.Integer getIdByFromConceptAndNameAndToConcept(java.lang.Integer fromConceptId,java.lang.String name,java.lang.Integer toConceptId) throws RemoteException,SQLException;
}
