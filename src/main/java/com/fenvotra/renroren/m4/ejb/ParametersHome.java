/*
 * Home interface whose no-argument create yields a Parameters bean reference.
 */
package com.fenvotra.renroren.m4.ejb;

public interface ParametersHome extends javax.ejb.EJBHome {
     public Parameters create() throws javax.ejb.CreateException,javax.ejb.EJBException,java.rmi.RemoteException;
}
