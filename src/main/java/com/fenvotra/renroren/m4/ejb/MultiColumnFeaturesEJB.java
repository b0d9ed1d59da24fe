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

import renroren.m4.value.MultiColumnFeatureV;

/**
 * Stateless session bean over mcfeature_t. Each public query opens its own connection and calls
 * cleanup() in a finally block, so a failed statement still releases it.
 */
public class MultiColumnFeaturesEJB extends DBBeanBase implements SessionBean 
{

	private SessionContext ctx;
	
	/**
	 * RenroRen database
	 */
	private static String DB_REF = "RenroRenDB";

	/************* SQL *******************/
	public static final String SELECT_NEXTID = "SELECT all_sq.nextval FROM dual";

	/**
	 * The order of these columns must match the positions loadRec reads (1 to 5).
	 */
	public static final String SELECT_COLS =
		"mcf_id,mcf_name,c.con_id,c.con_name,mcf_valid"; 

	/**
	 * The (+) outer join keeps features that have no concept; con_id and con_name then come back
	 * null.
	 */
	public static final String SELECT_REC =
		"SELECT mcf_id,mcf_name,c.con_id,c.con_name,mcf_valid "+
		"FROM   mcfeature_t m,concept_t c "+
		"WHERE  mcf_id=? AND (m.mcf_conid=c.con_id (+))";

	public static final String CREATE_REC =
		"INSERT INTO mcfeature_t(mcf_id,mcf_name,mcf_conid) VALUES(?,?,?)";

	public static final String UPDATE_REC =
		"UPDATE mcfeature_t SET mcf_name=?,mcf_conid=? WHERE mcf_id=?";

	public static final String DELETE_REC =
		"DELETE FROM mcfeature_t WHERE mcf_id=?"; 

	public static final String SELECT_REC_BY_CONCEPT =
		"SELECT "+SELECT_COLS+" FROM   mcfeature_t m, concept_t c WHERE  mcf_conid=? AND (m.mcf_conid=c.con_id (+))";

	public static final String SELECT_ALL_IDS_BY_CONCEPT =
		"SELECT mcf_id, mcf_name FROM mcfeature_t WHERE mcf_conid=?";

	public static final String SELECT_ID_BY_NAME_AND_CONCEPT =
		"SELECT mcf_id FROM mcfeature_t WHERE(mcf_conid=?)AND(mcf_name=?)";

	public static final String SELECT_ID_BY_CONCEPT =
		"SELECT mcf_id FROM mcfeature_t WHERE mcf_conid=?";

	public static final String SELECT_VALIDITY =
		"SELECT mcf_valid FROM mcfeature_t WHERE mcf_id=?";

	public void setSessionContext(SessionContext ctx)
	throws RemoteException, EJBException {
		this.ctx=ctx;
	}

	public void ejbActivate() throws RemoteException, EJBException {}
	public void ejbPassivate()throws RemoteException, EJBException {}
	public void ejbRemove()   throws RemoteException, EJBException {}
	public void ejbCreate()   throws CreateException, EJBException, RemoteException {}

	/**
	 * Get new id from all_sq sequence.
	 */
	public int getNewId() throws SQLException {
		// This method does not open a connection, so the caller must call open() first. It always
		// runs cleanup() before returning.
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
	 * query. Only the exact string "YES" counts as valid.
	 */
	public void loadRec(MultiColumnFeatureV rec) throws SQLException {
		rec.setId(getInt(1));
		rec.setName(getString(2));
		rec.setConcept(getInt(3));
		rec.setConceptName(getString(4));
		rec.setValid(getString(5).equals("YES") );
	}

	/**
	 * Find MultiColumnFeature by id. Returns null if not found.
	 */
	public MultiColumnFeatureV find(int id) throws SQLException {
		MultiColumnFeatureV rec;
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_REC);
			setInt(1,id);
			execQ();
			if(nextRow()) {
				rec=new MultiColumnFeatureV();
				loadRec(rec);
				return rec;
			} else
				return null;
		} finally {
			cleanup();
		}
	}

	/**
	 * Create new MultiColumnFeature with internally generated id. Returns the id of the new record.
	 */
	public int create(MultiColumnFeatureV rec) throws SQLException {
		int id;
		try {
			open((String) getEnv(DB_REF));
			id=getNewId();
			// getNewId ended with cleanup(), so the connection is opened again before the insert
			// is prepared.
			open((String) getEnv(DB_REF));
			prep(CREATE_REC);
			setInt(1,id);
			setString(2,rec.getName());
			// Whether the concept id is bound depends on a concept name being present, not on the
			// concept id.
			setIntIf(3,rec.getConcept(), (rec.getConceptName() != null) );
			execU();
		} finally {
			cleanup();
		}
		return id;
	}

	/**
	 * change a multicolumn feature based on a MultiColumnFeatureV. 
	 * Throws SQLException if nothing is found
	 */
	public void update(MultiColumnFeatureV rec) throws SQLException {
		try {
			open((String) getEnv(DB_REF));
			prep(UPDATE_REC);
			setString(1,rec.getName());
			setIntIf(2,rec.getConcept(), (rec.getConceptName() != null) );
			setInt(3,rec.getId());
			execU();
			// Zero affected rows means no record has this id; this is reported as an error, not
			// ignored.
			if(getNumRows()==0)
				throw new SQLException("Data not found");
		} finally {
			cleanup();
		}
	}

	/**
	 * delete an mcfeature. Throws SQLException if nothing is found.
	 */
	public void delete(int id) throws SQLException {
		try {
			open((String) getEnv(DB_REF));
			prep(DELETE_REC);
			setInt(1,id);
			execU();
			// Zero deleted rows is treated as an unknown id.
			if(getNumRows()==0)
				throw new SQLException("Data not found");
		} finally {
			cleanup();
		}
	}

	/**
	 * check wether a given multicolumn feature is valid or not. 
	 * Return null if nothing is found else a Boolean object.
	 */
	public Boolean getValidity(int id) throws SQLException {
		Boolean result;
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_VALIDITY);
			setInt(1,id);
			execQ();
			// A missing row gives null, which callers must tell apart from Boolean.FALSE.
			if(nextRow())
				result=new Boolean(getString(1).equals("YES"));
			else
				result=null;
		} finally {
			cleanup();
		}
		return result;
	}

	/**
	 * Find MultiColumnFeatureVs by concept. Returns a collection of MultiColumnFeatureVs.
	 */
	public Collection findByConcept(int id) throws SQLException {
		// An unknown concept, or one with no features, gives an empty list, not null.
		List result=new ArrayList();
		MultiColumnFeatureV rec;
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_REC_BY_CONCEPT);
			setInt(1,id);
			execQ();
			while(nextRow()) {
				rec=new MultiColumnFeatureV();
				loadRec(rec);
				result.add(rec);
			}
		} finally {
			cleanup();
		}
		return result;
	}

	/**
	 * Find MultiColumnFeature by id. Returns null if not found.
	 */
	public MultiColumnFeatureV find(Integer id)  throws SQLException {
		// A null id is answered like an unknown id, without touching the database.
		if(id==null) return null;
		return find(id.intValue());
	}

	/**
	 * Find MultiColumnFeatures of concept 'id' and return name/ID map.
	 */
	public Map getNameIdMapByConcept(int id) throws SQLException {
		return getNameIdMapById((String) getEnv(DB_REF),SELECT_ALL_IDS_BY_CONCEPT,id);
	}
	/**
	 * Find MultiColumnFeatures of concept 'id' and return name/ID map.
	 */
	public Map getNameIdMapByConcept(Integer id) throws SQLException {
		// A null concept returns null here, while getIdByConcept(Integer) returns an empty list.
		if(id==null) return null;
		return getNameIdMapByConcept(id.intValue());
	}

	/**
	 * Find MultiColumnFeature by concept id and name, return mcFeature ID.
	 */
	public Integer getIdByConceptAndName(int id, String name) throws SQLException {
		// A null name returns null before any query runs.
		if(name==null)
			return null;
		Integer result;
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_ID_BY_NAME_AND_CONCEPT);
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
	/**
	 * Find MultiColumnFeature by concept id and name, return mcFeature ID.
	 */
	public Integer getIdByConceptAndName(Integer id, String name) throws SQLException {
		if(id==null) {
			return null;
		} else {
			return getIdByConceptAndName(id.intValue(),name);
		}
	}

	/**
	 * Find MultiColumnFeatures by concept id, return collection of mcFeature IDs.
	 */
	public Collection getIdByConcept(int id) throws SQLException {
		List aList=new ArrayList();
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_ID_BY_CONCEPT);
			setInt(1,id);
			execQ();
			while(nextRow())
				aList.add(new Integer(getInt(1)));
		} finally {
			cleanup();
		}
		return aList;
	}

	public Collection getIdByConcept(Integer id) throws SQLException {
		// A null concept gives an empty list, so callers can iterate without a null check.
		if(id==null)
			return new ArrayList();
		return getIdByConcept(id.intValue());
	}

}
