/*
 * Remote interface for a session bean that manages ValueV records. It offers create, find, update
 * and delete by id, plus lookups that map a name and value pair, a parameter id, or the whole
 * table to ids. Every method may throw RemoteException or SQLException.
 */
package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Map;

import javax.ejb.EJBObject;

import renroren.m4.value.ValueV;

public interface Values extends EJBObject {
    //Standard interface
    public ValueV find(int id)throws RemoteException,SQLException;
    public int create(ValueV aValue)throws RemoteException,SQLException;
    public void update(ValueV aValue)throws RemoteException,SQLException;
    public void delete(int id)throws RemoteException,SQLException;

    //Get Ids
    public ValueV find(Integer id) throws RemoteException, SQLException;
    /**
     * Looks up an id by name and value.
     */
    public Integer getIdByNameAndValue (String name, String value) throws RemoteException, SQLException;
    public Collection getAllIds()throws RemoteException,SQLException;
    public Map getNameIdMap()throws RemoteException,SQLException;
    /**
     * Both the int and Integer overloads return a single Integer rather than a collection.
     */
    public Integer getIdByParameter(int parameterId) throws RemoteException,SQLException;
    public Integer getIdByParameter(Integer parameterId) throws RemoteException,SQLException;

}
