package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Collection;

import javax.ejb.EJBObject;

import renroren.m4.value.AssertionV;

/**
 * Remote interface of the Assertions session bean. Every method also declares SQLException, so
 * database failures reach the caller as well as transport errors. The Integer overloads treat null
 * as "no record": find returns null and the id lookups return an empty collection.
 */
public interface Assertions extends EJBObject {

  /**
   *  Load assertion by id.
   */
  public AssertionV find(int assertId) throws RemoteException,SQLException;
  /**
   *  Add assertionrecord into database.
   */
  public int create(AssertionV rec) throws RemoteException,SQLException;
  /**
   *  Modify assertionrecord.
   */
  public void update(AssertionV rec) throws RemoteException,SQLException;
  /**
   *  Delete assertionrecord.
   */
  public void delete(int assertId) throws RemoteException,SQLException;
  /**
   *  Find assertions by operatorId.
   */
  public Collection findByOperator(int operatorId) throws RemoteException,SQLException;
  /**
   * Versions with Id Objects.
   */
  public AssertionV find(Integer assertId) throws RemoteException,SQLException;
  /**
   * Find assertion by operator ID
   */
  public Collection getIdByOperator(Integer operatorId) throws RemoteException,SQLException;
  /**
   * Find assertion by operator ID
   */
  public Collection getIdByOperator(int operatorId) throws RemoteException,SQLException;
  /**
   *	Find assertions by operatorID and assertion type
   */
  public Collection getIdByOperatorAndType(int operatorId,String assertType) throws RemoteException,SQLException;
  /**
   *	Find assertions by operatorID and assertion type
   */
  public Collection getIdByOperatorAndType(Integer operatorId,String assertType) throws RemoteException,SQLException;

}
