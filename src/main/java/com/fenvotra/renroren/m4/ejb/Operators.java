/*
 * Remote interface for operator records: find, create, update and delete of OperatorV values by
 * id, plus lookups between names and ids. Every method declares both RemoteException and
 * SQLException.
 */
package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Map;

import javax.ejb.EJBObject;

import renroren.m4.value.OperatorV;

/**
 * An operator (or transformation).
 */
public interface Operators extends EJBObject {
  public OperatorV find(int id)
    throws RemoteException, SQLException;
  public int create(OperatorV rec)
    throws RemoteException, SQLException;
  public void update(OperatorV rec)
    throws RemoteException, SQLException;
  public void delete(int id)
    throws RemoteException, SQLException;
  public OperatorV find(Integer id)
    throws RemoteException, SQLException;
  /**
   * Takes no filter argument, unlike the parameter bean's getNameIdMapByOperator.
   */
  public Map getNameIdMap ()
    throws RemoteException, SQLException;
  public Integer getIdByName (String name)
    throws RemoteException, SQLException;
}
