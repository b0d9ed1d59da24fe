/*
 * Remote EJB interface for parameter records held as ParameterV values. It offers create, update
 * and delete by id, finders by operator or step, and many id lookups. The lookups are keyed by
 * step and name, or by an owning value, base attribute, multi-column feature, concept or
 * relationship, combined with a step or a case. Most lookups come in pairs that take either
 * primitive int or boxed Integer keys. Every method declares RemoteException, as EJB remote
 * methods must, and SQLException for database failures.
 */
package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;
import java.sql.SQLException;

import renroren.m4.value.ParameterV;

/**
 * Callers obtain an instance only through ParametersHome.create.
 */
public interface Parameters extends javax.ejb.EJBObject {
     public ParameterV find(int id) throws RemoteException,SQLException;
     public int create(ParameterV rec) throws RemoteException,SQLException;
     public void update(ParameterV rec) throws RemoteException,SQLException;
     public void delete(int id) throws RemoteException,SQLException;
     /**
      * These finders return a Collection, so callers must handle zero or many records for one
      * operator or step.
      */
     public java.util.Collection findByOperator(int operatorId) throws RemoteException,SQLException;
     public java.util.Collection findByStep(int stepId) throws RemoteException,SQLException;
     /**
      * The boxed overload lets a caller pass an id that may be absent; how null is treated is up
      * to the implementing bean.
      */
     public ParameterV find(java.lang.Integer id) throws RemoteException,SQLException;
     /**
      * Gives a map for one step; like most lookups below, it accepts an int or an Integer step id.
      */
     public java.util.Map getNameIdMapByStep(int stepId) throws RemoteException,SQLException;
     public java.util.Map getNameIdMapByStep(java.lang.Integer stepId) throws RemoteException,SQLException;
     /**
      * Returns one boxed Integer rather than a Collection, so callers expect at most one parameter
      * for a given step and name.
      */
     public java.lang.Integer getIdByStepAndName(int stepId,java.lang.String name) throws RemoteException,SQLException;
     public java.lang.Integer getIdByStepAndName(java.lang.Integer stepId,java.lang.String name) throws RemoteException,SQLException;
     /**
      * These step-based id lists come in three forms: all parameters, inputs only and outputs
      * only, each as a Collection.
      */
     public java.util.Collection getIdByStep(int stepId) throws RemoteException,SQLException;
     public java.util.Collection getIdByStep(java.lang.Integer stepId) throws RemoteException,SQLException;
     public java.util.Collection getInputIdByStep(int stepId) throws RemoteException,SQLException;
     public java.util.Collection getInputIdByStep(java.lang.Integer stepId) throws RemoteException,SQLException;
     public java.util.Collection getOutputIdByStep(int stepId) throws RemoteException,SQLException;
     public java.util.Collection getOutputIdByStep(java.lang.Integer stepId) throws RemoteException,SQLException;
     /**
      * These lookups narrow by an owning object plus step and name down to a single Integer. The
      * owner is a value, a base attribute, a multi-column feature, a concept or a relationship.
      */
     public java.lang.Integer getIdByValueAndStepAndName(java.lang.Integer valueId,java.lang.Integer stepId,java.lang.String name) throws RemoteException,SQLException;
     public java.lang.Integer getIdByValueAndStepAndName(int valueId,int stepId,java.lang.String name) throws RemoteException,SQLException;
     public java.lang.Integer getIdByBaseAttributeAndStepAndName(java.lang.Integer attributeId,java.lang.Integer stepId,java.lang.String name) throws RemoteException,SQLException;
     public java.lang.Integer getIdByBaseAttributeAndStepAndName(int attributeId,int stepId,java.lang.String name) throws RemoteException,SQLException;
     public java.lang.Integer getIdByMultiColumnFeatureAndStepAndName(java.lang.Integer featureId,java.lang.Integer stepId,java.lang.String name) throws RemoteException,SQLException;
     public java.lang.Integer getIdByMultiColumnFeatureAndStepAndName(int featureId,int stepId,java.lang.String name) throws RemoteException,SQLException;
     public java.lang.Integer getIdByConceptAndStepAndName(java.lang.Integer conceptId,java.lang.Integer stepId,java.lang.String name) throws RemoteException,SQLException;
     public java.lang.Integer getIdByConceptAndStepAndName(int conceptId,int stepId,java.lang.String name) throws RemoteException,SQLException;
     public java.lang.Integer getIdByRelationshipAndStepAndName(java.lang.Integer relationshipId,java.lang.Integer stepId,java.lang.String name) throws RemoteException,SQLException;
     public java.lang.Integer getIdByRelationshipAndStepAndName(int relationshipId,int stepId,java.lang.String name) throws RemoteException,SQLException;
     /**
      * Case-based lookups return Collections, unlike the step-and-name ones, so one owning object
      * and one case can yield several ids.
      */
     public java.util.Collection getIdByValueAndCase(java.lang.Integer valueId,java.lang.Integer caseId) throws RemoteException,SQLException;
     public java.util.Collection getIdByValueAndCase(int valueId,int caseId) throws RemoteException,SQLException;
     public java.util.Collection getIdByConceptAndCase(java.lang.Integer conceptId,java.lang.Integer caseId) throws RemoteException,SQLException;
     public java.util.Collection getIdByConceptAndCase(int conceptId,int caseId) throws RemoteException,SQLException;
     public java.util.Collection getIdByRelationshipAndCase(java.lang.Integer relationshipId,java.lang.Integer caseId) throws RemoteException,SQLException;
     public java.util.Collection getIdByRelationshipAndCase(int relationshipId,int caseId) throws RemoteException,SQLException;
     public java.util.Collection getIdByBaseAttributeAndCase(java.lang.Integer attributeId,java.lang.Integer caseId) throws RemoteException,SQLException;
     public java.util.Collection getIdByBaseAttributeAndCase(int attributeId,int caseId) throws RemoteException,SQLException;
     public java.util.Collection getIdByMultiColumnFeatureAndCase(java.lang.Integer featureId,java.lang.Integer caseId) throws RemoteException,SQLException;
     public java.util.Collection getIdByMultiColumnFeatureAndCase(int featureId,int caseId) throws RemoteException,SQLException;
     /**
      * Input and output variants split case-based results by direction. Only multi-column
      * features, base attributes and concepts have them; values and relationships do not.
      */
     public java.util.Collection getInputIdByMultiColumnFeatureAndCase(java.lang.Integer featureId,java.lang.Integer caseId) throws RemoteException,SQLException;
     public java.util.Collection getInputIdByMultiColumnFeatureAndCase(int featureId,int caseId) throws RemoteException,SQLException;
     public java.util.Collection getOutputIdByMultiColumnFeatureAndCase(java.lang.Integer featureId,java.lang.Integer caseId) throws RemoteException,SQLException;
     public java.util.Collection getOutputIdByMultiColumnFeatureAndCase(int featureId,int caseId) throws RemoteException,SQLException;
     public java.util.Collection getInputIdByBaseAttributeAndCase(java.lang.Integer attributeId,java.lang.Integer caseId) throws RemoteException,SQLException;
     public java.util.Collection getInputIdByBaseAttributeAndCase(int attributeId,int caseId) throws RemoteException,SQLException;
     public java.util.Collection getOutputIdByBaseAttributeAndCase(java.lang.Integer attributeId,java.lang.Integer caseId) throws RemoteException,SQLException;
     public java.util.Collection getOutputIdByBaseAttributeAndCase(int attributeId,int caseId) throws RemoteException,SQLException;
     public java.util.Collection getInputIdByConceptAndCase(java.lang.Integer conceptId,java.lang.Integer caseId) throws RemoteException,SQLException;
     public java.util.Collection getInputIdByConceptAndCase(int conceptId,int caseId) throws RemoteException,SQLException;
     public java.util.Collection getOutputIdByConceptAndCase(java.lang.Integer conceptId,java.lang.Integer caseId) throws RemoteException,SQLException;
     public java.util.Collection getOutputIdByConceptAndCase(int conceptId,int caseId) throws RemoteException,SQLException;
}
