package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Collection;

import javax.ejb.EJBObject;

import renroren.m4.value.KeyHeadV;

/**
 * Remote interface for KeyHeadV records, looked up either by primary-key column set or by
 * foreign-key column set.
 */
public interface KeyHeads extends EJBObject
{
    // Methods for persistence of the object
    public KeyHeadV find(int id) throws RemoteException, SQLException;
    public int create(KeyHeadV rec) throws RemoteException, SQLException;
    public void update(KeyHeadV rec) throws RemoteException, SQLException;
    public void delete(int id) throws RemoteException, SQLException;

    // Methods for retrieval by one of several keys (int = may not be null)
    public Collection findByPrimaryKeyColumnSet(int columnSetId) throws RemoteException, SQLException;
    public Collection findByForeignKeyColumnSet(int columnSetId) throws RemoteException, SQLException;

    // Methods for retrieval by one of several keys (Integer = can be null, int = may not be null)
    public KeyHeadV find(Integer id) throws RemoteException, SQLException;
    /**
     * The getPKId and getFKId methods return ids, not KeyHeadV records. The forms taking a name
     * return a single Integer instead of a collection.
     */
    public Collection getPKIdByColumnSet(int columnSetId) throws RemoteException, SQLException;
    public Integer getPKIdByColumnSetAndName(int columnSetId, String name) throws RemoteException, SQLException;
    /**
     * These Integer overloads accept a null column-set id.
     */
    public Integer getPKIdByColumnSetAndName(Integer columnSetId, String name) throws RemoteException, SQLException;
    public Collection getPKIdByColumnSet(Integer columnSetId) throws RemoteException, SQLException;
    public Collection getFKIdByColumnSet(int columnSetId) throws RemoteException, SQLException;
    public Collection getFKIdByColumnSet(Integer columnSetId) throws RemoteException, SQLException;
    public Integer getFKIdByColumnSetAndName(int columnSetId, String name) throws RemoteException, SQLException;
    public Integer getFKIdByColumnSetAndName(Integer columnSetId, String name) throws RemoteException, SQLException;

}
