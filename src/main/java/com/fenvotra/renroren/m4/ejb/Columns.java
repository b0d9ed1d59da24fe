/*
 * Remote interface through which clients reach a bean handling ColumnV records. It offers
 * single-row lookup, create, update and delete, lookups of records or ids by column set or base
 * attribute, name-to-id maps per column set, and adding or removing base attributes on a column.
 * Each method declares RemoteException, as remote EJB calls require, plus SQLException from the
 * data layer.
 */
package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Map;

import javax.ejb.EJBObject;

import renroren.m4.value.ColumnV;

public interface Columns extends EJBObject
{
  public ColumnV find(int id)
    throws RemoteException, SQLException;

  public int create(ColumnV rec)
    throws RemoteException, SQLException;

  public void update(ColumnV rec)
    throws RemoteException, SQLException;

  public void delete(int id)
    throws RemoteException, SQLException;

  /**
   * The parameter is a column set id, and the result is a raw Collection, so callers cast its
   * elements themselves.
   */
  public Collection findByColumnSet(int columnset)
    throws RemoteException, SQLException;

  public Collection findByBaseAttribute(int baseattrId)
    throws RemoteException, SQLException;

  /**
   * Boxed counterpart of find(int); the other int and Integer pairs below follow the same pattern.
   */
  public ColumnV find(Integer id)
    throws RemoteException, SQLException;

  public Map getNameIdMapByColumnSet(int columnsetId)
    throws RemoteException, SQLException;

  public Map getNameIdMapByColumnSet(Integer columnsetId)
    throws RemoteException, SQLException;

  /**
   * Takes a column id and a base attribute id; removeBaseAttribute takes the same two arguments in
   * the same order.
   */
  public void addBaseAttribute(int colId, int baseattrId)
    throws RemoteException, SQLException;

  public void removeBaseAttribute(int colId,int baseattrId)
    throws RemoteException, SQLException;

  public Collection getIdByColumnSet(Integer idForeignKey)
    throws RemoteException, SQLException;

  public Collection getIdByColumnSet(int idForeignKey)
    throws RemoteException, SQLException;

  public Integer getIdByColumnSetAndName(int idForeignKey,String name)
    throws RemoteException, SQLException;

  public Integer getIdByColumnSetAndName(Integer idForeignKey,String name)
    throws RemoteException, SQLException;

  public Collection getIdByBaseAttribute(Integer idForeignKey)
    throws RemoteException, SQLException;

  public Collection getIdByBaseAttribute(int idForeignKey)
    throws RemoteException, SQLException;

  public Integer getIdByBaseAttributeAndName(Integer idForeignKey,String name)
    throws RemoteException, SQLException;

  public Integer getIdByBaseAttributeAndName(int idForeignKey,String name)
    throws RemoteException, SQLException;
}
