package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;
import java.sql.SQLException;

import javax.ejb.EJBObject;

import renroren.m4.value.DocumentationV;

/**
 * Remote view of documentation records. Any call may fail with a RemoteException from the
 * transport as well as an SQLException from the database.
 */
public interface Documentations extends EJBObject
{
    // Methods for persistence of the object
    public DocumentationV find(int id) throws RemoteException, SQLException;
    public int create(DocumentationV rec) throws RemoteException, SQLException;
    public void update(DocumentationV rec) throws RemoteException, SQLException;
    public void delete(int id) throws RemoteException, SQLException;

    // Methods for retrieval by one of several keys (Integer = can be null)
    public DocumentationV find(Integer id) throws RemoteException, SQLException;
    public String getByIdAndType(Integer objectId, String objectType) throws RemoteException, SQLException;

    // Methods for retrieval by one of several keys (int = may not be null)
    public String getByIdAndType(int objectId, String objectType) throws RemoteException, SQLException;

    // Methods to delete special fields
    public void deleteByIdAndType(int objectId, String objectType) throws RemoteException, SQLException;
    /**
     * These delete by the documented object's id and type, not by the record's own id.
     */
    public void deleteByIdAndType(Integer objectId, String objectType) throws RemoteException, SQLException;
}
