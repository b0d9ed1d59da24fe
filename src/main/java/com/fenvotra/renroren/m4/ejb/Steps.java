/*
 * Remote interface for a session bean that manages steps held as StepV values. It offers create,
 * find, update and delete by id, finders by case, operator, chain, predecessor or successor, and
 * lookups of ids and names. Ordering between steps is written and removed as pairs of step ids
 * through addStepSequence and removeStepSequence. Every method can throw RemoteException from the
 * remote call and SQLException from the database.
 */
package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Map;

import javax.ejb.EJBObject;

import renroren.m4.value.StepV;

public interface Steps extends EJBObject {
    // standard
    public StepV find(int id) throws RemoteException, SQLException;

    public int create(StepV aStep) throws RemoteException, SQLException;

    public void update(StepV aStep) throws RemoteException, SQLException;

    public void delete(int id) throws RemoteException, SQLException;

    // Find
    public Boolean getValidity(int id) throws RemoteException, SQLException;

    public Collection findByCase(int caseId) throws RemoteException, SQLException;

    public Collection findByOperator(int operatorId) throws RemoteException, SQLException;

    public Collection findByChain(int chainId) throws RemoteException, SQLException;

    public Collection findByPredecessor(int predecessor) throws RemoteException, SQLException;

    public Collection findBySuccessor(int successor) throws RemoteException, SQLException;

    // Get Ids
    public StepV find(Integer id) throws RemoteException, SQLException;

    /**
     * Several lookups come in both Integer and int overloads, so a caller holding an Integer can
     * pass it without unboxing first.
     */
    public Map getNameIdMapByCase(Integer id) throws RemoteException, SQLException;

    public Map getNameIdMapByCase(int id) throws RemoteException, SQLException;

    /**
     * The first id is named as this step and the second as the next step, so swapping the
     * arguments records the opposite order.
     */
    public void addStepSequence(int thisStepId, int nextStepId) throws RemoteException,
        SQLException;

    public void removeStepSequence(int thisStepId, int nextStepId) throws RemoteException,
        SQLException;

    public Integer getIdByCaseAndName(int id, String name) throws RemoteException, SQLException;

    public Collection getIdByCase(int id) throws RemoteException, SQLException;

    public Collection getIdByCase(Integer id) throws RemoteException, SQLException;

    public Collection getIdByChain(int id) throws RemoteException, SQLException;

    public Collection getIdByChain(Integer id) throws RemoteException, SQLException;

    public Collection getNameByChain(int id) throws RemoteException, SQLException;

    public Collection getNameByChain(Integer id) throws RemoteException, SQLException;

    public Collection getPredecessorIdByStep(Integer stepId) throws RemoteException, SQLException;

    public Collection getPredecessorIdByStep(int stepId) throws RemoteException, SQLException;

    public Collection getSuccessorIdByStep(Integer stepId) throws RemoteException, SQLException;

    public Collection getSuccessorIdByStep(int stepId) throws RemoteException, SQLException;

}
