/*
 * Remote interface for column set statistics records. It can create, read, update and delete a
 * ColumnSetStatisticsV by id, list full records or only ids for one column set, and look up a
 * record by an Integer id.
 */
package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Collection;

import javax.ejb.EJBObject;

import renroren.m4.value.ColumnSetStatisticsV;

//* --- Find remote ColumnSetStatistics session.
public interface ColumnSetStatistics extends EJBObject {
    public ColumnSetStatisticsV find(int id) throws RemoteException, SQLException;
    public int create(ColumnSetStatisticsV rec) throws RemoteException, SQLException;
    public void update(ColumnSetStatisticsV rec) throws RemoteException, SQLException;
    public void delete(int id) throws RemoteException, SQLException;
    public Collection findByColumnSet(int parentId) throws RemoteException, SQLException;
    /**
     * Integer overload of find; what it does with null depends on the implementing bean.
     */
    public ColumnSetStatisticsV find(Integer id) throws RemoteException, SQLException;
    public Collection getIdByColumnSet(int columnSetId) throws RemoteException, SQLException;
}
