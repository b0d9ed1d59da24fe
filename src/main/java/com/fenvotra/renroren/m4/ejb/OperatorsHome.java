/*
 * Home interface whose create method yields an Operators bean reference.
 */
package com.fenvotra.renroren.m4.ejb;

public interface OperatorsHome extends javax.ejb.EJBHome {
     public Operators create() throws javax.ejb.CreateException,javax.ejb.EJBException,java.rmi.RemoteException;
}
