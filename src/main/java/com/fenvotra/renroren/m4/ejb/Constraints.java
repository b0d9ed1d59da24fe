/*
 * Remote interface for constraint records carried as ConstraintV values. It offers lookup, create,
 * update and delete by int id, plus queries by operator id with Integer overloads. Its method set
 * mirrors Conditions, and every method declares both RemoteException and SQLException.
 */
package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Collection;

import javax.ejb.EJBObject;

import renroren.m4.value.ConstraintV;

public interface Constraints extends EJBObject
{
  ConstraintV find(int id) throws RemoteException, SQLException;
  int create(ConstraintV rec) throws RemoteException, SQLException;
  void update(ConstraintV rec) throws RemoteException, SQLException;
  void delete(int id) throws RemoteException, SQLException;
  Collection findByOperator(int id) throws RemoteException, SQLException;
  ConstraintV find(Integer id) throws RemoteException, SQLException;
  /**
   * The Integer and int overloads of the id queries sit side by side, so callers can pass either
   * form.
   */
  Collection getIdByOperator(Integer id) throws RemoteException, SQLException;
  Collection getIdByOperator(int id) throws RemoteException, SQLException;
  Collection getIdByOperatorAndType(int id, String type) throws RemoteException, SQLException;
  Collection getIdByOperatorAndType(Integer id, String type) throws RemoteException, SQLException;
}
