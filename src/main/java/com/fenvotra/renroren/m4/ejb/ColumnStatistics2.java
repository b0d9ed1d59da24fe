/*
 * Remote interface offering find, create, update and delete on ColumnStatistics2V records by id,
 * plus lookups by column, each declaring RemoteException and SQLException. Every int lookup has an
 * Integer overload.
 */
package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Collection;

import javax.ejb.EJBObject;

import renroren.m4.value.ColumnStatistics2V;

/**
 * Remote interface for ColumnStatistics2V records
 */
public interface ColumnStatistics2 extends EJBObject
{
  public ColumnStatistics2V find(int id)
      throws RemoteException, SQLException;
  public int create(ColumnStatistics2V rec)
      throws RemoteException, SQLException;
  public void update(ColumnStatistics2V rec)
      throws RemoteException, SQLException;
  public void delete(int id)
      throws RemoteException, SQLException;
  public Collection findByColumn(int id)
      throws RemoteException, SQLException;
  public ColumnStatistics2V find(Integer id)
      throws RemoteException, SQLException;
  /**
   * Unlike ColumnStatistics1, a column lookup here returns a collection of ids.
   */
  public Collection getIdByColumn(Integer id)
      throws RemoteException, SQLException;
  public Collection getIdByColumn(int id)
      throws RemoteException, SQLException;
  /**
   * Narrows the lookup to a single id by adding a name to the column.
   */
  public Integer getIdByColumnAndName(int id, String name)
      throws RemoteException, SQLException;
  public Integer getIdByColumnAndName(Integer id, String name)
      throws RemoteException, SQLException;
}
