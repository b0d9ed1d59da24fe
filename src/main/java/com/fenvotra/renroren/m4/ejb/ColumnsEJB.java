package com.fenvotra.renroren.m4.ejb;

import com.fenvotra.j2ee.ejb.DBBeanBase;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import renroren.m4.value.ColumnV;

/**
 * Stateless session bean over column_t and its base attribute links in ba_column_t. Each public
 * query opens its own connection and calls cleanup() in a finally block.
 */
public class ColumnsEJB extends DBBeanBase implements SessionBean
{

	private SessionContext ctx;

	private static String DB_REF = "RenroRenDB";

	/************* SQL *******************/
	public static final String SELECT_NEXTID = "SELECT all_sq.nextval FROM dual";

	/**
	 * The order of these columns must match the positions loadRec reads (1 to 4).
	 */
	public static final String SELECT_COLS =
		"c.col_id,c.col_name,s.cs_id,s.cs_name";

	/**
	 * The (+) outer join keeps columns that have no column set; cs_id and cs_name then come back
	 * null.
	 */
	public static final String SELECT_REC =
		"SELECT "+SELECT_COLS+" FROM column_t c,columnset_t s WHERE(c.col_id=?)AND(c.col_csid=s.cs_id(+))";

	public static final String CREATE_REC =
		"INSERT INTO column_t(col_id,col_name,col_csid) VALUES(?,?,?)";

	public static final String UPDATE_REC =
		"UPDATE column_t SET col_name=?,col_csid=? WHERE col_id=?";

	public static final String DELETE_REC =
		"DELETE FROM column_t WHERE col_id=?";

	public static final String SELECT_REC_BY_COLUMNSET =
		"SELECT "+SELECT_COLS+" FROM column_t c,columnset_t s WHERE(c.col_csid=?)AND(c.col_csid=s.cs_id(+))";

	public static final String SELECT_REC_BY_BASEATTR =
		"SELECT "+SELECT_COLS+" FROM ba_column_t x,column_t c,columnset_t s WHERE(x.bac_baid=?)AND(x.bac_colid=c.col_id)AND(c.col_csid=s.cs_id(+))";

	public static final String SELECT_ALL_IDS_BY_COLUMNSET =
		"SELECT col_id,col_name FROM column_t WHERE col_csid=?";

	public static final String ADD_BASE_ATTRIBUTE =
		"INSERT INTO ba_column_t(bac_id,bac_colid,bac_baid) VALUES(?,?,?)";

	/**
	 * Deletes every link row with this column/base attribute pair.
	 */
	public static final String REM_BASE_ATTRIBUTE =
		"DELETE FROM ba_column_t WHERE(bac_colid=?)AND(bac_baid=?)";

	public static final String SELECT_ID_BY_COLUMNSET =
		"SELECT col_id FROM column_t WHERE col_csid=?";

	public static final String SELECT_ID_BY_NAME_AND_COLUMNSET =
		"SELECT col_id FROM column_t WHERE(col_csid=?)AND(col_name=?)";

	public static final String SELECT_ID_BY_BASEATTR =
		"SELECT bac_colid FROM ba_column_t WHERE bac_baid=?";

	public static final String SELECT_ID_BY_NAME_AND_BASEATTR =
		"SELECT c.col_id FROM column_t c,ba_column_t x WHERE(x.bac_baid=?)AND(x.bac_colid=c.col_id)AND(c.col_name=?)";

	public void setSessionContext(SessionContext ctx)
	throws RemoteException, EJBException {
		this.ctx=ctx;
	}

	public void ejbActivate() throws RemoteException, EJBException {}
	public void ejbPassivate()throws RemoteException, EJBException {}
	public void ejbRemove()   throws RemoteException, EJBException {}
	public void ejbCreate()   throws CreateException, EJBException, RemoteException {}

	/**
	 * Get new id from all_sq sequence. The caller must call open() first; cleanup() always runs.
	 */
	public int getNewId() throws SQLException {
		int id;
		try {
			prep(SELECT_NEXTID);
			execQ();
			if(nextRow())
				id=getInt(1);
			else
				throw new SQLException("Failed to get next value from all_sq");
		} finally {
			cleanup();
		}
		return id;
	}

	/**
	 * Reads the current row by column position, so the row must come from a SELECT_COLS-shaped
	 * query.
	 */
	public void loadRec(ColumnV rec) throws SQLException {
		rec.setId(getInt(1));
		rec.setName(getString(2));
		rec.setColumnSet(getInt(3));
		rec.setColumnSetName(getString(4));
	}

	/**
	 * Find Column by id. Returns null if not found.
	 */
	public ColumnV find(int id) throws SQLException {
		ColumnV rec;
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_REC);
			setInt(1,id);
			execQ();
			if(nextRow()) {
				rec=new ColumnV();
				loadRec(rec);
				return rec;
			} else
				return null;
		} finally {
			cleanup();
		}
	}

	/**
	 * Create a new Column and return its id. The column set is written only when its name is set.
	 */
	public int create(ColumnV rec) throws SQLException {
		int id;
		try {
			open((String) getEnv(DB_REF));
			id=getNewId();
			// getNewId ends with cleanup(), so the connection is opened again.
			open((String) getEnv(DB_REF));
			prep(CREATE_REC);
			setInt(1,id);
			setString(2,rec.getName());
			setIntIf(3,rec.getColumnSet(), (rec.getColumnSetName() != null) );
			execU();
		} finally {
			cleanup();
		}
		return id;
	}

	/**
	 * Update a Column; an unknown id throws "Data not found".
	 */
	public void update(ColumnV rec) throws SQLException {
		try {
			open((String) getEnv(DB_REF));
			prep(UPDATE_REC);
			setString(1,rec.getName());
			setIntIf(2,rec.getColumnSet(), (rec.getColumnSetName() != null) );
			setInt(3,rec.getId());
			execU();
			if(getNumRows()==0)
				throw new SQLException("Data not found");
		} finally {
			cleanup();
		}
	}

	/**
	 * Delete a Column; an unknown id throws "Data not found".
	 */
	public void delete(int id) throws SQLException {
		try {
			open((String) getEnv(DB_REF));
			prep(DELETE_REC);
			setInt(1,id);
			execU();
			if(getNumRows()==0)
				throw new SQLException("Data not found");
		} finally {
			cleanup();
		}
	}

	/**
	 * Find Columns by column set. Returns a collection of ColumnVs, empty if none.
	 */
	public Collection findByColumnSet(int id) throws SQLException {
		List result=new ArrayList();
		ColumnV rec;
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_REC_BY_COLUMNSET);
			setInt(1,id);
			execQ();
			while(nextRow()) {
				rec=new ColumnV();
				loadRec(rec);
				result.add(rec);
			}
		} finally {
			cleanup();
		}
		return result;
	}

	/**
	 * Find the Columns linked to a base attribute. Returns a collection of ColumnVs, empty if none.
	 */
	public Collection findByBaseAttribute(int id) throws SQLException {
		List result=new ArrayList();
		ColumnV rec;
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_REC_BY_BASEATTR);
			setInt(1,id);
			execQ();
			while(nextRow()) {
				rec=new ColumnV();
				loadRec(rec);
				result.add(rec);
			}
		} finally {
			cleanup();
		}
		return result;
	}

	public ColumnV find(Integer id) throws SQLException {
		if(id==null) return null;
		return find(id.intValue());
	}

	/**
	 * Find Columns of column set 'id' and return name/ID map.
	 */
	public Map getNameIdMapByColumnSet(int id) throws SQLException {
		return getNameIdMapById((String) getEnv(DB_REF),SELECT_ALL_IDS_BY_COLUMNSET,id);
	}

	public Map getNameIdMapByColumnSet(Integer id) throws SQLException {
		if(id==null) return null;
		return getNameIdMapByColumnSet(id.intValue());
	}

	/**
	 * Link a column to a base attribute; column first. Each call inserts another link row.
	 */
	public void addBaseAttribute(int colId, int baId) throws SQLException {
		int id;
		try {
			open((String) getEnv(DB_REF));
			id=getNewId();
			open((String) getEnv(DB_REF));
			prep(ADD_BASE_ATTRIBUTE);
			setInt(1,id);
			setInt(2,colId);
			setInt(3,baId);
			execU();
		} finally {
			cleanup();
		}
	}

	/**
	 * Remove the links of a column to a base attribute; a missing pair is not an error.
	 */
	public void removeBaseAttribute(int colId, int baId) throws SQLException {
		try {
			open((String) getEnv(DB_REF));
			prep(REM_BASE_ATTRIBUTE);
			setInt(1,colId);
			setInt(2,baId);
			execU();
		} finally {
			cleanup();
		}
	}

	public Collection getIdByColumnSet(Integer id) throws SQLException {
		if(id==null)
			return new ArrayList();
		return getIdByColumnSet(id.intValue());
	}

	/**
	 * Find Columns by column set id, return collection of column IDs.
	 */
	public Collection getIdByColumnSet(int id) throws SQLException {
		List aList=new ArrayList();
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_ID_BY_COLUMNSET);
			setInt(1,id);
			execQ();
			while(nextRow())
				aList.add(new Integer(getInt(1)));
		} finally {
			cleanup();
		}
		return aList;
	}

	/**
	 * Find Column by column set id and name, return column ID or null.
	 */
	public Integer getIdByColumnSetAndName(int id, String name) throws SQLException {
		if(name==null)
			return null;
		Integer result;
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_ID_BY_NAME_AND_COLUMNSET);
			setInt(1,id);
			setString(2,name);
			execQ();
			if(nextRow())
				result=new Integer(getInt(1));
			else
				result=null;
		} finally {
			cleanup();
		}
		return result;
	}

	public Integer getIdByColumnSetAndName(Integer id, String name) throws SQLException {
		if(id==null) return null;
		return getIdByColumnSetAndName(id.intValue(),name);
	}

	public Collection getIdByBaseAttribute(Integer id) throws SQLException {
		if(id==null)
			return new ArrayList();
		return getIdByBaseAttribute(id.intValue());
	}

	/**
	 * Find the Columns linked to a base attribute, return collection of column IDs.
	 */
	public Collection getIdByBaseAttribute(int id) throws SQLException {
		List aList=new ArrayList();
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_ID_BY_BASEATTR);
			setInt(1,id);
			execQ();
			while(nextRow())
				aList.add(new Integer(getInt(1)));
		} finally {
			cleanup();
		}
		return aList;
	}

	public Integer getIdByBaseAttributeAndName(Integer id, String name) throws SQLException {
		if(id==null) return null;
		return getIdByBaseAttributeAndName(id.intValue(),name);
	}

	/**
	 * Find the Column linked to a base attribute by its name, return column ID or null.
	 */
	public Integer getIdByBaseAttributeAndName(int id, String name) throws SQLException {
		if(name==null)
			return null;
		Integer result;
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_ID_BY_NAME_AND_BASEATTR);
			setInt(1,id);
			setString(2,name);
			execQ();
			if(nextRow())
				result=new Integer(getInt(1));
			else
				result=null;
		} finally {
			cleanup();
		}
		return result;
	}

}
