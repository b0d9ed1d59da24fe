/*
 * Home interface whose no-argument create gives clients a ConceptualDatatypes remote object,
 * matching the bean's empty ejbCreate.
 */
package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;

public interface ConceptualDatatypesHome extends EJBHome
{
  ConceptualDatatypes create() throws CreateException, EJBException, RemoteException;
}
