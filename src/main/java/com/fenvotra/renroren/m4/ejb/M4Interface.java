package com.fenvotra.renroren.m4.ejb;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * Remote interface for direct SQL access to the RenroRen database.
 * @see M4InterfaceEJB
 */	
public interface M4Interface extends EJBObject {

	/** Direct database query based the supplied query string.
	 *  @param q The query string.
	 *  @param maxrows The max number of rows to be returned companying all related  
	 *  column information in the result map. 
	 *  @return Map containg a list for each column, keyed by the column name.
	 *  One additional entry will be added
	 *  to the map containing an {@code ArrayList} of column names, the key of this map
	 *  entry will be {@code mmColumnNames}.
	 *  @throws SQLException Thrown when a database access error occurs
	 */
	public Map executeSQLQ(String q, int maxrows) 
			throws RemoteException, SQLException;

	/** Direct <b>update</b> (DML) database query based the supplied query string.
	 *  @param q The query string (SQL DML insert, update or delete statement).
	 *  @throws SQLException Thrown when a database access error occurs
	 */
	public void executeSQLU(String q) 
			throws RemoteException, SQLException;
}
