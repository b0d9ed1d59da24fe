package com.fenvotra.renroren.m4.ejb;

import com.fenvotra.j2ee.ejb.DBBeanBase;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.jboss.logging.Logger;

/**
 * Session bean executing SQL statements directly against the RenroRen database.
 * For internal use in M4 only. Do not use for database access from other system components.
 * 
 */
public class M4InterfaceEJB extends DBBeanBase implements SessionBean {
	
	private SessionContext ctx;

	/** Application property key containing database reference */
    private static String DB_REF = "RenroRenDB";
	
	/** @see javax.ejb.SessionBean#setSessionContext(javax.ejb.SessionContext) */
	public void setSessionContext(SessionContext context) 
					throws java.rmi.RemoteException, javax.ejb.EJBException {
		ctx=context;
	}

	/** @see javax.ejb.SessionBean#ejbActivate() */
	public void ejbActivate() throws javax.ejb.EJBException { }

	/** @see javax.ejb.SessionBean#ejbPassivate() */
	public void ejbPassivate() throws javax.ejb.EJBException { }

	/** @see javax.ejb.SessionBean#ejbRemove() */
	public void ejbRemove() throws javax.ejb.EJBException { }

	/** Creates the session bean; no initialisation is needed.
	*  @see com.fenvotra.j2ee.ejb.DBBeanBase
	*/
	public void ejbCreate() throws javax.ejb.CreateException, javax.ejb.EJBException {
		
	}

	/** Logger instance. */
	private static Logger logger=Logger.getLogger("M4InterfaceEJB");

		
	/** Direct <b>select</b> query based the supplied query string.
	 *  @param query The query string.
	 *  @param maxrows The max number of rows to be returned companying all related  
	 *  column information in the result map. 
	 *  @return Map containg a list for each column, keyed by the column name.
	 *  One additional entry will be added
	 *  to the map containing an {@code ArrayList} of column names, the key of this map
	 *  entry will be {@code mmColumnNames}.
	 *  @throws SQLException Thrown when a database access error occurs
	 */
	public Map executeSQLQ(String query, int maxrows) throws SQLException {
		HashMap aMap = new HashMap();
		List aList;
		int numColumns = 0;
		String columnName = "";
		int rowNum;

		try {
			this.open((String)DBBeanBase.getEnv (DB_REF));
			this.execQ(query);
			numColumns = this.getColumnCount();
			rowNum = 0;

			while ( this.nextRow() && (rowNum < maxrows) ) {
				for (int i = 1; i <= numColumns; i++) {
					columnName = this.getColumnName(i);
					aList = (List)aMap.get(columnName);
					if (aList == null) {
						aList = new ArrayList();
						aMap.put(columnName, aList);
					}

					aList.add(this.getObject(i) );
				}

				rowNum++;
			}

			// add an extra entry in the map with the column names
			ArrayList cList = new ArrayList();
			for (int i = 1; i <= numColumns; i++) {
				columnName = this.getColumnName(i);
				cList.add(columnName);
			}
			
			aMap.put("mmColumnNames", cList);

			return aMap;
		} finally {
			this.cleanup();
		}
	}

	/** Direct <b>update</b> (DML) database query based the supplied query string.
	 *  @param query The query string (SQL DML insert, update or delete statement).
	 *  @throws SQLException Thrown when a database access error occurs
	 */
	public void executeSQLU(String query) throws SQLException {
		try {
			this.open((String)DBBeanBase.getEnv (DB_REF));
			this.execU (query);
		} finally {
			this.cleanup ();
		}
	}
}
