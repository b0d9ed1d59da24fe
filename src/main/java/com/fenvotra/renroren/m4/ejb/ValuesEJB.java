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

import renroren.m4.value.ValueV;

/**
 * Stateless session bean over value_t. Each public query opens its own connection and calls
 * cleanup() in a finally block.
 */
public class ValuesEJB extends DBBeanBase implements SessionBean
{

	private SessionContext ctx;

	private static String DB_REF = "RenroRenDB";

	/************* SQL *******************/
	public static final String SELECT_NEXTID = "SELECT all_sq.nextval FROM dual";

	/**
	 * The order of these columns must match the positions loadRec reads (1 to 3).
	 */
	public static final String SELECT_COLS = "v_id,v_name,v_value";

	public static final String SELECT_REC =
		"SELECT "+SELECT_COLS+" FROM value_t WHERE v_id=?";

	public static final String CREATE_REC =
		"INSERT INTO value_t(v_id,v_name,v_value) VALUES(?,?,?)";

	public static final String UPDATE_REC =
		"UPDATE value_t SET v_name=?,v_value=? WHERE v_id=?";

	public static final String DELETE_REC =
		"DELETE FROM value_t WHERE v_id=?";

	public static final String SELECT_ID_BY_NAME_AND_VALUE =
		"SELECT v_id FROM value_t WHERE(v_name=?)AND(v_value=?)";

	public static final String SELECT_ALL_IDS =
		"SELECT v_id,v_name FROM value_t";

	/**
	 * The value a parameter names: par_objid of the parameter row, if its object type is 'V'.
	 */
	public static final String SELECT_ID_BY_PARAMETER =
		"SELECT par_objid FROM parameter_t WHERE(par_id=?)AND(par_objtype='V')";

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
	 * Reads the current row by column position (SELECT_COLS).
	 */
	public void loadRec(ValueV rec) throws SQLException {
		rec.setId(getInt(1));
		rec.setName(getString(2));
		rec.setValue(getString(3));
	}

	/**
	 * Find Value by id. Returns null if not found.
	 */
	public ValueV find(int id) throws SQLException {
		ValueV rec;
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_REC);
			setInt(1,id);
			execQ();
			if(nextRow()) {
				rec=new ValueV();
				loadRec(rec);
				return rec;
			} else
				return null;
		} finally {
			cleanup();
		}
	}

	/**
	 * Create a new Value and return its id.
	 */
	public int create(ValueV rec) throws SQLException {
		int id;
		try {
			open((String) getEnv(DB_REF));
			id=getNewId();
			// getNewId ends with cleanup(), so the connection is opened again.
			open((String) getEnv(DB_REF));
			prep(CREATE_REC);
			setInt(1,id);
			setString(2,rec.getName());
			setString(3,rec.getValue());
			execU();
		} finally {
			cleanup();
		}
		return id;
	}

	/**
	 * Update a Value; an unknown id throws "Data not found".
	 */
	public void update(ValueV rec) throws SQLException {
		try {
			open((String) getEnv(DB_REF));
			prep(UPDATE_REC);
			setString(1,rec.getName());
			setString(2,rec.getValue());
			setInt(3,rec.getId());
			execU();
			if(getNumRows()==0)
				throw new SQLException("Data not found");
		} finally {
			cleanup();
		}
	}

	/**
	 * Delete a Value; an unknown id throws "Data not found".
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

	public ValueV find(Integer id) throws SQLException {
		if(id==null) return null;
		return find(id.intValue());
	}

	/**
	 * Find Value by name and value, return value ID or null. A null name returns null.
	 */
	public Integer getIdByNameAndValue(String name, String value) throws SQLException {
		if(name==null)
			return null;
		Integer result;
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_ID_BY_NAME_AND_VALUE);
			setString(1,name);
			setString(2,value);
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

	/**
	 * Return the IDs of all Values.
	 */
	public Collection getAllIds() throws SQLException {
		List aList=new ArrayList();
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_ALL_IDS);
			execQ();
			while(nextRow())
				aList.add(new Integer(getInt(1)));
		} finally {
			cleanup();
		}
		return aList;
	}

	/**
	 * Return name/ID map of all Values.
	 */
	public Map getNameIdMap() throws SQLException {
		return getNameIdMap((String) getEnv(DB_REF),SELECT_ALL_IDS);
	}

	/**
	 * Return the ID of the Value that parameter 'id' names, or null.
	 */
	public Integer getIdByParameter(int id) throws SQLException {
		Integer result;
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_ID_BY_PARAMETER);
			setInt(1,id);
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

	public Integer getIdByParameter(Integer id) throws SQLException {
		if(id==null) return null;
		return getIdByParameter(id.intValue());
	}

}
