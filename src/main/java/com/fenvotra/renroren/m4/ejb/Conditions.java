/*
 * Remote interface for condition records whose methods match the public methods of ConditionsEJB.
 * It offers lookup, create, update and delete by id, plus id and record queries by operator. Every
 * method declares both RemoteException and SQLException.
 */
package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Collection;

import javax.ejb.EJBObject;

import renroren.m4.value.ConditionV;

public interface Conditions extends EJBObject
{
  ConditionV find(int id) throws RemoteException, SQLException;
  int create(ConditionV rec) throws RemoteException, SQLException;
  void update(ConditionV rec) throws RemoteException, SQLException;
  void delete(int id) throws RemoteException, SQLException;

  Collection findByOperator(int id) throws RemoteException, SQLException;

  /**
   * Integer overloads accept null: the bean then returns null or an empty collection instead of
   * querying.
   */
  ConditionV find(Integer id) throws RemoteException, SQLException;
  Collection getIdByOperator(Integer id) throws RemoteException, SQLException;
  Collection getIdByOperator(int id) throws RemoteException, SQLException;
  Collection getIdByOperatorAndType(int id, String type) throws RemoteException, SQLException;
  Collection getIdByOperatorAndType(Integer id, String type) throws RemoteException, SQLException;
}
