package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Collection;

import javax.ejb.EJBObject;

import renroren.m4.value.CaseAttributeV;

/**
 * Remote interface of the CaseAttributes session bean. Methods also throw SQLException for
 * database errors. find(Integer) returns null for a null id, as find(int) does when no row
 * matches.
 */
public interface CaseAttributes extends EJBObject {

  /**
   *  Load caseattribute by id.
   */
  public CaseAttributeV find(int id) throws RemoteException,SQLException;
  /**
   *  Add caseattributerecord into database.
   */
  public int create(CaseAttributeV rec) throws RemoteException,SQLException;
  /**
   *  Modify caseattributerecord.
   */
  public void update(CaseAttributeV rec) throws RemoteException,SQLException;
  /**
   * Delete caseattribute with given id from database.
   */
  public void delete(int id) throws RemoteException,SQLException;
  /**
   *  Find case attributes that have a given case as their parent case.
   */
  public Collection findByCase(int _case) throws RemoteException,SQLException;
  /**
   * Get Methods with id-objects as parameters.
   */
  public CaseAttributeV find(Integer id) throws RemoteException,SQLException;

}
