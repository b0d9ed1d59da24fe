/*
 * Home interface whose no-argument create yields a Relationships bean reference.
 */
package com.fenvotra.renroren.m4.ejb;

public interface RelationshipsHome extends javax.ejb.EJBHome {
     public Relationships create() throws javax.ejb.CreateException,javax.ejb.EJBException,java.rmi.RemoteException;
}
