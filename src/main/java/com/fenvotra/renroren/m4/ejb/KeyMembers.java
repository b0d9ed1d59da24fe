/*
 * Remote contract for key member records: find, create, update and delete by integer id, plus
 * collection lookups by key head and by primary or foreign key column. Every method declares
 * RemoteException and SQLException, so callers must handle both transport and database failures.
 */
package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Collection;

import javax.ejb.EJBObject;

import renroren.m4.value.KeyMemberV;

public interface KeyMembers extends EJBObject
{
  KeyMemberV find(int id)
    throws RemoteException, SQLException;

  int create(KeyMemberV rec)
    throws RemoteException, SQLException;

  void update(KeyMemberV rec)
    throws RemoteException, SQLException;

  void delete(int id)
    throws RemoteException, SQLException;

  public Collection findByKeyHead(int id)
    throws RemoteException, SQLException;

  public Collection findByPrimaryKeyColumn(int id)
    throws RemoteException, SQLException;

  public Collection findByForeignKeyColumn(int id)
    throws RemoteException, SQLException;

  /**
   * Integer overload of find, so callers holding a possibly null boxed id can call it directly.
   */
  KeyMemberV find(Integer id)
    throws RemoteException, SQLException;
}
