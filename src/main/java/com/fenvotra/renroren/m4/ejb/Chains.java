/*
 * Remote interface through which clients create, read, update and delete chains held as ChainV
 * values and look chains up by the case they belong to, as id collections, name-to-id maps or a
 * single id for a case and name. Every method declares both RemoteException and SQLException, so
 * database failures reach the client along with transport errors.
 */
package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Map;

import javax.ejb.EJBObject;

import renroren.m4.value.ChainV;

public interface Chains extends EJBObject {
  
  public ChainV find(int id) throws RemoteException, SQLException;
  
  public int create(ChainV chain) throws RemoteException, SQLException;
  
  public void update(ChainV chain) throws RemoteException, SQLException;
  
  public void delete(int id) throws RemoteException, SQLException;
  
  public Collection findByCase(int id) throws RemoteException, SQLException;
  
  /**
   * find, getNameIdMapByCase, getIdByCaseAndName and getIdByCase each come in an int and an
   * Integer form, so callers can pass a boxed id directly.
   */
  public ChainV find(Integer id) throws RemoteException, SQLException;
  
  public Map getNameIdMapByCase(int id) throws RemoteException, SQLException;
  
  public Map getNameIdMapByCase(Integer id) throws RemoteException, SQLException;
  
  public Integer getIdByCaseAndName(Integer id,String name) throws RemoteException, SQLException;
  
  public Integer getIdByCaseAndName(int id,String name) throws RemoteException, SQLException;
  
  public Collection getIdByCase(int id) throws RemoteException,SQLException;
  
  public Collection getIdByCase(Integer id) throws RemoteException,SQLException;
  
}
