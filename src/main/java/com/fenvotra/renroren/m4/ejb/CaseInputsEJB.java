/*
 * Session bean that keeps case input rows in caseinput_t through the DBBeanBase helpers. find,
 * create, update, delete and findByCase each open a connection named by the RenroRenDB environment
 * entry, prepare one statement, bind its parameters and call cleanup in a finally block. Reads
 * outer-join case_t to fill in the case name, and loadRec copies the current row into a
 * CaseInputV. create takes its key from the all_sq sequence before it inserts.
 */
package com.fenvotra.renroren.m4.ejb;

import com.fenvotra.j2ee.ejb.DBBeanBase;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import renroren.m4.value.CaseInputV;

/**
 * Bean implementation class for Enterprise Bean: CaseInputs.
 */
public class CaseInputsEJB extends DBBeanBase implements javax.ejb.SessionBean {
	private javax.ejb.SessionContext ctx;

	/**
	 * Name of the environment entry whose String value is passed to open.
	 */
	private static String DB_REF = "RenroRenDB";
	public static final String SELECT_NEXTID =
		"SELECT all_sq.nextval FROM dual";
	/**
	 * This column order fixes the indexes loadRec reads: 1 id, 2 case id, 3 case name, 4 object
	 * id, 5 object type.
	 */
	public static final String SELECT_COLS =
		"cai_id,c.ca_id,c.ca_name,cai_objid,cai_objtype";
	/**
	 * The (+) is an Oracle outer join on case_t, so an input whose cai_caid matches no case is
	 * still returned, with null case columns.
	 */
	public static final String SELECT_REC =
		"SELECT "+SELECT_COLS+
		" FROM caseinput_t i,case_t c WHERE(cai_id=?)AND(i.cai_caid=c.ca_id(+))";
	public static final String CREATE_REC =
		"INSERT INTO caseinput_t(cai_id,cai_caid,cai_objid,cai_objtype)"+
		" VALUES(?,?,?,?)";
	public static final String UPDATE_REC =
		"UPDATE caseinput_t SET"+
		" cai_caid=?,cai_objid=?,cai_objtype=?"+
		" WHERE cai_id=?";
	public static final String DELETE_REC =
		"DELETE FROM caseinput_t WHERE cai_id=?";
	public static final String SELECT_REC_BY_CASE =
		"SELECT "+SELECT_COLS+
		" FROM caseinput_t i,case_t c WHERE(cai_caid=?)AND(i.cai_caid=c.ca_id(+))";

	/**
	 * @see javax.ejb.SessionBean#setSessionContext(javax.ejb.SessionContext)
	 */
	public void setSessionContext(javax.ejb.SessionContext ctx) throws java.rmi.RemoteException, javax.ejb.EJBException {
		this.ctx = ctx;
	}

	/**
	 * @see javax.ejb.SessionBean#ejbActivate()
	 */
	public void ejbActivate() throws java.rmi.RemoteException, javax.ejb.EJBException {
	}

	/**
	 * @see javax.ejb.SessionBean#ejbPassivate()
	 */
	public void ejbPassivate() throws java.rmi.RemoteException, javax.ejb.EJBException {
	}

	/**
	 * @see javax.ejb.SessionBean#ejbRemove()
	 */
	public void ejbRemove() throws java.rmi.RemoteException, javax.ejb.EJBException {
	}

	public void ejbCreate() throws javax.ejb.CreateException, javax.ejb.EJBException, java.rmi.RemoteException {
	}

	/**
	 * Does not call open itself, so the caller must open a connection first; its finally block
	 * runs cleanup.
	 */
	public int getNewId() throws java.sql.SQLException {
		try {
			prep(SELECT_NEXTID);
			execQ();
			if(nextRow()) {
				return getInt(1);
			} else {
				throw new SQLException("Failed to get next value from all_sq");
			}
		} finally {
			cleanup();
		}
	}

	/**
	 * Reads the row the cursor is on, so nextRow must already have returned true.
	 */
	public void loadRec(CaseInputV rec) throws SQLException {
		rec.setId(getInt(1));
		rec.setMmCase(getInt(2));
		rec.setMmCaseName(getString(3));
		rec.setObjectId(getInt(4));
		rec.setObjectType(getString(5));
	}

	public CaseInputV find(int id) throws java.sql.SQLException {
		try {
			open((String)getEnv(DB_REF));
			prep(SELECT_REC);
			setInt(1,id);
			execQ();
			if(nextRow()) {
				CaseInputV rec = new CaseInputV();
				loadRec(rec);
				return rec;
			} else {
				// No matching row gives null, not an exception.
				return null;
			}
		} finally {
			cleanup();
		}
	}

	public int create(CaseInputV rec) throws java.sql.SQLException {
		int id;
		try {
			open((String)getEnv(DB_REF));
			id = getNewId();
			// getNewId ran cleanup on its way out, so open is called again before the insert is
			// prepared.
			open((String)getEnv(DB_REF));
			prep(CREATE_REC);
			// The sequence key is bound and returned; any id already set on rec is ignored.
			setInt(1,id);
			setInt(2,rec.getMmCase());
			setInt(3,rec.getObjectId());
			setString(4,rec.getObjectType());
			execU();
			return id;
		} finally {
			cleanup();
		}
	}

	public void update(CaseInputV rec) throws java.sql.SQLException {
		try {
			open((String)getEnv(DB_REF));
			prep(UPDATE_REC);
			setInt(1,rec.getMmCase());
			setInt(2,rec.getObjectId());
			setString(3,rec.getObjectType());
			setInt(4,rec.getId());
			execU();
			// Zero affected rows means no record had this id, and that is reported as an
			// SQLException.
			if(getNumRows()==0) throw new SQLException("Data not found");
		} finally {
			cleanup();
		}
	}

	public void delete(int id) throws java.sql.SQLException {
		try {
			open((String)getEnv(DB_REF));
			prep(DELETE_REC);
			setInt(1,id);
			execU();
			// As in update, deleting an absent id fails instead of passing silently.
			if(getNumRows()==0) throw new SQLException("Data not found");
		} finally {
			cleanup();
		}
	}

	public Collection findByCase(int id) throws java.sql.SQLException {
		// Created before the try, so a case with no inputs yields an empty list, not null.
		List<CaseInputV> result = new ArrayList<CaseInputV>();
		try {
			open((String)getEnv(DB_REF));
			prep(SELECT_REC_BY_CASE);
			setInt(1,id);
			execQ();
			while(nextRow()) {
				CaseInputV rec = new CaseInputV();
				loadRec(rec);
				result.add(rec);
			}
		} finally {
			cleanup();
		}
		return result;
	}

	public CaseInputV find(Integer id) throws java.sql.SQLException {
		if (id == null) {
			return null;
		}
		return find(id.intValue());
	}

}
