/*
 * Remote EJB interface through which clients create, read, update and delete column statistics
 * records by integer id, and list or look them up by column id. Every method declares
 * RemoteException, which covers transport failures between client and bean, as well as
 * SQLException.
 */
package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Collection;

import javax.ejb.EJBObject;

import renroren.m4.value.ColumnStatistics1V;

public interface ColumnStatistics1 extends EJBObject
{
  public ColumnStatistics1V find(int id) throws RemoteException, SQLException;
  public int create(ColumnStatistics1V rec) throws RemoteException, SQLException;
  public void update(ColumnStatistics1V rec) throws RemoteException, SQLException;
  public void delete(int id) throws RemoteException, SQLException;
  public Collection findByColumn(int colID) throws RemoteException, SQLException;
  public ColumnStatistics1V find(Integer id) throws RemoteException, SQLException;
  public Integer getIdByColumn(int colID) throws RemoteException, SQLException;
  public Integer getIdByColumn(Integer colID) throws RemoteException, SQLException;
}
