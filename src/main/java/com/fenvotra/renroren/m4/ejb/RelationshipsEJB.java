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

import renroren.m4.value.RelationshipV;

/**
 * Stateless session bean over relation_t. A relationship's parent is its super relationship
 * (rel_superrelid of the child row). Each public query opens its own connection and calls
 * cleanup() in a finally block.
 */
public class RelationshipsEJB extends DBBeanBase implements SessionBean
{

	private SessionContext ctx;

	private static String DB_REF = "RenroRenDB";

	/************* SQL *******************/
	public static final String SELECT_NEXTID = "SELECT all_sq.nextval FROM dual";

	/**
	 * The order of these columns must match the positions loadRec reads (1 to 16).
	 */
	public static final String SELECT_COLS =
		"r.rel_id,r.rel_name,cf.con_id,cf.con_name,ct.con_id,ct.con_name,"+
		"kf.kh_id,kf.kh_name,kt.kh_id,kt.kh_name,c.cs_id,c.cs_name,"+
		"r.rel_subrelrestr,r.rel_valid,s.rel_id,s.rel_name";

	public static final String TABLES =
		"relation_t r,concept_t cf,concept_t ct,keyhead_t kf,keyhead_t kt,columnset_t c,relation_t s";

	public static final String OUTER_JOINS =
		"AND(r.rel_fromconid=cf.con_id(+))AND(r.rel_toconid=ct.con_id(+))"+
		"AND(r.rel_fromkhid=kf.kh_id(+))AND(r.rel_tokhid=kt.kh_id(+))"+
		"AND(r.rel_csid=c.cs_id(+))AND(r.rel_superrelid=s.rel_id(+))";

	/**
	 * The (+) outer joins keep a relationship whose concepts, key heads, column set or super
	 * relationship are not set; their ids and names then come back null.
	 */
	public static final String SELECT_REC =
		"SELECT "+SELECT_COLS+
		" FROM "+TABLES+
		" WHERE(r.rel_id=?)"+
		OUTER_JOINS;

	public static final String CREATE_REC =
		"INSERT INTO relation_t(rel_id,rel_name,rel_fromconid,rel_toconid,rel_fromkhid,rel_tokhid,rel_csid,rel_subrelrestr,rel_superrelid) VALUES(?,?,?,?,?,?,?,?,?)";

	/**
	 * rel_valid is not written here, as in create; it reads 'NO' until something else sets it.
	 */
	public static final String UPDATE_REC =
		"UPDATE relation_t SET rel_name=?,rel_fromconid=?,rel_toconid=?,rel_fromkhid=?,rel_tokhid=?,rel_csid=?,rel_subrelrestr=?,rel_superrelid=? WHERE rel_id=?";

	public static final String DELETE_REC =
		"DELETE FROM relation_t WHERE rel_id=?";

	public static final String SELECT_VALIDITY =
		"SELECT rel_valid FROM relation_t WHERE rel_id=?";

	/**
	 * Given a child id, returns its parent (the super relationship of the child).
	 */
	public static final String SELECT_REC_BY_CHILD =
		"SELECT "+SELECT_COLS+
		" FROM relation_t x,"+TABLES+
		" WHERE(x.rel_id=?)AND(x.rel_superrelid=r.rel_id)"+
		OUTER_JOINS;

	/**
	 * Given a parent id, returns its children.
	 */
	public static final String SELECT_REC_BY_PARENT =
		"SELECT "+SELECT_COLS+
		" FROM "+TABLES+
		" WHERE(r.rel_superrelid=?)"+
		OUTER_JOINS;

	public static final String SELECT_REC_BY_COLUMNSET =
		"SELECT "+SELECT_COLS+
		" FROM "+TABLES+
		" WHERE(r.rel_csid=?)"+
		OUTER_JOINS;

	public static final String SELECT_REC_BY_TOKEYHEAD =
		"SELECT "+SELECT_COLS+
		" FROM "+TABLES+
		" WHERE(r.rel_tokhid=?)"+
		OUTER_JOINS;

	public static final String SELECT_REC_BY_FROMKEYHEAD =
		"SELECT "+SELECT_COLS+
		" FROM "+TABLES+
		" WHERE(r.rel_fromkhid=?)"+
		OUTER_JOINS;

	public static final String SELECT_REC_BY_TOCONCEPT =
		"SELECT "+SELECT_COLS+
		" FROM "+TABLES+
		" WHERE(r.rel_toconid=?)"+
		OUTER_JOINS;

	public static final String SELECT_REC_BY_FROMCONCEPT =
		"SELECT "+SELECT_COLS+
		" FROM "+TABLES+
		" WHERE(r.rel_fromconid=?)"+
		OUTER_JOINS;

	public static final String SELECT_ALL_IDS_BY_TOCONCEPT =
		"SELECT rel_id,rel_name FROM relation_t WHERE rel_toconid=?";

	/**
	 * Sets the parent of the child; parent id first, as addChildRelation takes them.
	 */
	public static final String ADD_CHILD_RELATION =
		"UPDATE relation_t SET rel_superrelid=? WHERE rel_id=?";

	/**
	 * Clears the parent of the child, only if it is the given parent.
	 */
	public static final String REM_CHILD_RELATION =
		"UPDATE relation_t SET rel_superrelid=NULL WHERE(rel_superrelid=?)AND(rel_id=?)";

	public static final String SELECT_ID_BY_NAME_AND_TOCONCEPT =
		"SELECT rel_id FROM relation_t WHERE(rel_toconid=?)AND(rel_name=?)";

	/**
	 * Given a parent id and a name, returns the child of that name.
	 */
	public static final String SELECT_ID_BY_NAME_AND_PARENT =
		"SELECT rel_id FROM relation_t WHERE(rel_superrelid=?)AND(rel_name=?)";

	/**
	 * Given a child id, returns its parent id; no row if it has none.
	 */
	public static final String SELECT_ID_BY_SUBREL =
		"SELECT rel_superrelid FROM relation_t WHERE(rel_id=?)AND(rel_superrelid IS NOT NULL)";

	/**
	 * Given a parent id, returns its children's ids.
	 */
	public static final String SELECT_ID_BY_PARENT =
		"SELECT rel_id FROM relation_t WHERE rel_superrelid=?";

	public static final String SELECT_ID_BY_COLUMNSET =
		"SELECT rel_id FROM relation_t WHERE rel_csid=?";

	public static final String SELECT_ID_BY_FROMCONCEPT =
		"SELECT rel_id FROM relation_t WHERE rel_fromconid=?";

	public static final String SELECT_ID_BY_NAME_AND_FROMCONCEPT =
		"SELECT rel_id FROM relation_t WHERE(rel_fromconid=?)AND(rel_name=?)";

	public static final String SELECT_ID_BY_TOCONCEPT =
		"SELECT rel_id FROM relation_t WHERE rel_toconid=?";

	/**
	 * Matches the foreign key head on the from (source) side.
	 */
	public static final String SELECT_ID_BY_FOREIGNKEY =
		"SELECT rel_id FROM relation_t WHERE rel_fromkhid=?";

	public static final String SELECT_ID_BY_FROMCONCEPT_AND_NAME_AND_TOCONCEPT =
		"SELECT rel_id FROM relation_t WHERE(rel_fromconid=?)AND(rel_name=?)AND(rel_toconid=?)";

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
	 * query. Only the exact string "YES" counts as valid.
	 */
	public void loadRec(RelationshipV rec) throws SQLException {
		rec.setId(getInt(1));
		rec.setName(getString(2));
		rec.setFromConcept(getInt(3));
		rec.setFromConceptName(getString(4));
		rec.setToConcept(getInt(5));
		rec.setToConceptName(getString(6));
		rec.setFromKeyHead(getInt(7));
		rec.setFromKeyHeadName(getString(8));
		rec.setToKeyHead(getInt(9));
		rec.setToKeyHeadName(getString(10));
		rec.setColumnSet(getInt(11));
		rec.setColumnSetName(getString(12));
		rec.setSubRelationshipRestriction(getString(13));
		rec.setValid("YES".equals(getString(14)));
		rec.setSuperRelationship(getInt(15));
		rec.setSuperRelationshipName(getString(16));
	}

	/**
	 * Find Relationship by id. Returns null if not found.
	 */
	public RelationshipV find(int id) throws SQLException {
		RelationshipV rec;
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_REC);
			setInt(1,id);
			execQ();
			if(nextRow()) {
				rec=new RelationshipV();
				loadRec(rec);
				return rec;
			} else
				return null;
		} finally {
			cleanup();
		}
	}

	/**
	 * Create a new Relationship and return its id. Each referenced id is written only when its
	 * name is set.
	 */
	public int create(RelationshipV rec) throws SQLException {
		int id;
		try {
			open((String) getEnv(DB_REF));
			id=getNewId();
			// getNewId ends with cleanup(), so the connection is opened again.
			open((String) getEnv(DB_REF));
			prep(CREATE_REC);
			setInt(1,id);
			setString(2,rec.getName());
			setIntIf(3,rec.getFromConcept(), (rec.getFromConceptName() != null) );
			setIntIf(4,rec.getToConcept(), (rec.getToConceptName() != null) );
			setIntIf(5,rec.getFromKeyHead(), (rec.getFromKeyHeadName() != null) );
			setIntIf(6,rec.getToKeyHead(), (rec.getToKeyHeadName() != null) );
			setIntIf(7,rec.getColumnSet(), (rec.getColumnSetName() != null) );
			setString(8,rec.getSubRelationshipRestriction());
			setIntIf(9,rec.getSuperRelationship(), (rec.getSuperRelationshipName() != null) );
			execU();
		} finally {
			cleanup();
		}
		return id;
	}

	/**
	 * Update a Relationship; an unknown id throws "Data not found".
	 */
	public void update(RelationshipV rec) throws SQLException {
		try {
			open((String) getEnv(DB_REF));
			prep(UPDATE_REC);
			setString(1,rec.getName());
			setIntIf(2,rec.getFromConcept(), (rec.getFromConceptName() != null) );
			setIntIf(3,rec.getToConcept(), (rec.getToConceptName() != null) );
			setIntIf(4,rec.getFromKeyHead(), (rec.getFromKeyHeadName() != null) );
			setIntIf(5,rec.getToKeyHead(), (rec.getToKeyHeadName() != null) );
			setIntIf(6,rec.getColumnSet(), (rec.getColumnSetName() != null) );
			setString(7,rec.getSubRelationshipRestriction());
			setIntIf(8,rec.getSuperRelationship(), (rec.getSuperRelationshipName() != null) );
			setInt(9,rec.getId());
			execU();
			if(getNumRows()==0)
				throw new SQLException("Data not found");
		} finally {
			cleanup();
		}
	}

	/**
	 * Delete a Relationship; an unknown id throws "Data not found".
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
	 * Return null if nothing is found else a Boolean object.
	 */
	public Boolean getValidity(int id) throws SQLException {
		Boolean result;
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_VALIDITY);
			setInt(1,id);
			execQ();
			if(nextRow())
				result=new Boolean("YES".equals(getString(1)));
			else
				result=null;
		} finally {
			cleanup();
		}
		return result;
	}

	/**
	 * Find the parent of child 'id'. Returns a collection of RelationshipVs, empty if none.
	 */
	public Collection findByChildRelationship(int id) throws SQLException {
		List result=new ArrayList();
		RelationshipV rec;
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_REC_BY_CHILD);
			setInt(1,id);
			execQ();
			while(nextRow()) {
				rec=new RelationshipV();
				loadRec(rec);
				result.add(rec);
			}
		} finally {
			cleanup();
		}
		return result;
	}

	/**
	 * Find the children of parent 'id'. Returns a collection of RelationshipVs, empty if none.
	 */
	public Collection findByParentRelationship(int id) throws SQLException {
		List result=new ArrayList();
		RelationshipV rec;
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_REC_BY_PARENT);
			setInt(1,id);
			execQ();
			while(nextRow()) {
				rec=new RelationshipV();
				loadRec(rec);
				result.add(rec);
			}
		} finally {
			cleanup();
		}
		return result;
	}

	public Collection findByColumnSet(int id) throws SQLException {
		List result=new ArrayList();
		RelationshipV rec;
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_REC_BY_COLUMNSET);
			setInt(1,id);
			execQ();
			while(nextRow()) {
				rec=new RelationshipV();
				loadRec(rec);
				result.add(rec);
			}
		} finally {
			cleanup();
		}
		return result;
	}

	public Collection findByTargetKeyHead(int id) throws SQLException {
		List result=new ArrayList();
		RelationshipV rec;
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_REC_BY_TOKEYHEAD);
			setInt(1,id);
			execQ();
			while(nextRow()) {
				rec=new RelationshipV();
				loadRec(rec);
				result.add(rec);
			}
		} finally {
			cleanup();
		}
		return result;
	}

	public Collection findBySourceKeyHead(int id) throws SQLException {
		List result=new ArrayList();
		RelationshipV rec;
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_REC_BY_FROMKEYHEAD);
			setInt(1,id);
			execQ();
			while(nextRow()) {
				rec=new RelationshipV();
				loadRec(rec);
				result.add(rec);
			}
		} finally {
			cleanup();
		}
		return result;
	}

	public Collection findByTargetConcept(int id) throws SQLException {
		List result=new ArrayList();
		RelationshipV rec;
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_REC_BY_TOCONCEPT);
			setInt(1,id);
			execQ();
			while(nextRow()) {
				rec=new RelationshipV();
				loadRec(rec);
				result.add(rec);
			}
		} finally {
			cleanup();
		}
		return result;
	}

	public Collection findBySourceConcept(int id) throws SQLException {
		List result=new ArrayList();
		RelationshipV rec;
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_REC_BY_FROMCONCEPT);
			setInt(1,id);
			execQ();
			while(nextRow()) {
				rec=new RelationshipV();
				loadRec(rec);
				result.add(rec);
			}
		} finally {
			cleanup();
		}
		return result;
	}

	public RelationshipV find(Integer id) throws SQLException {
		if(id==null) return null;
		return find(id.intValue());
	}

	/**
	 * Find Relationships of target concept 'id' and return name/ID map.
	 */
	public Map getNameIdMapByTargetConcept(int id) throws SQLException {
		return getNameIdMapById((String) getEnv(DB_REF),SELECT_ALL_IDS_BY_TOCONCEPT,id);
	}

	public Map getNameIdMapByTargetConcept(Integer id) throws SQLException {
		if(id==null) return null;
		return getNameIdMapByTargetConcept(id.intValue());
	}

	/**
	 * Make 'childId' a child of 'parentId' by setting its super relationship.
	 */
	public void addChildRelation(int parentId, int childId) throws SQLException {
		try {
			open((String) getEnv(DB_REF));
			prep(ADD_CHILD_RELATION);
			setInt(1,parentId);
			setInt(2,childId);
			execU();
		} finally {
			cleanup();
		}
	}

	/**
	 * Clear the super relationship of 'childId' if it is 'parentId'; a missing pair is not an error.
	 */
	public void removeChildRelation(int parentId, int childId) throws SQLException {
		try {
			open((String) getEnv(DB_REF));
			prep(REM_CHILD_RELATION);
			setInt(1,parentId);
			setInt(2,childId);
			execU();
		} finally {
			cleanup();
		}
	}

	/**
	 * Find Relationship by target concept id and name, return its ID or null. A null name returns null.
	 */
	public Integer getIdByTargetConceptAndName(int id, String name) throws SQLException {
		if(name==null)
			return null;
		Integer result;
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_ID_BY_NAME_AND_TOCONCEPT);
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

	public Integer getIdByTargetConceptAndName(Integer id, String name) throws SQLException {
		if(id==null) return null;
		return getIdByTargetConceptAndName(id.intValue(),name);
	}

	/**
	 * Find the child of parent 'id' by its name, return its ID or null. A null name returns null.
	 */
	public Integer getIdBySuperRelationshipAndName(int id, String name) throws SQLException {
		if(name==null)
			return null;
		Integer result;
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_ID_BY_NAME_AND_PARENT);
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

	public Integer getIdBySuperRelationshipAndName(Integer id, String name) throws SQLException {
		if(id==null) return null;
		return getIdBySuperRelationshipAndName(id.intValue(),name);
	}

	/**
	 * Return the parent ID of child 'id', or null if it has none.
	 */
	public Integer getIdBySubRelationship(int id) throws SQLException {
		Integer result;
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_ID_BY_SUBREL);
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

	public Integer getIdBySubRelationship(Integer id) throws SQLException {
		if(id==null) return null;
		return getIdBySubRelationship(id.intValue());
	}

	/**
	 * Return the IDs of the children of parent 'id'.
	 */
	public Collection getIdBySuperRelationship(int id) throws SQLException {
		List aList=new ArrayList();
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_ID_BY_PARENT);
			setInt(1,id);
			execQ();
			while(nextRow())
				aList.add(new Integer(getInt(1)));
		} finally {
			cleanup();
		}
		return aList;
	}

	public Collection getIdBySuperRelationship(Integer id) throws SQLException {
		if(id==null)
			return new ArrayList();
		return getIdBySuperRelationship(id.intValue());
	}

	/**
	 * Return the ID of a Relationship of column set 'id', or null. Only the first row is used.
	 */
	public Integer getIdByColumnSet(int id) throws SQLException {
		Integer result;
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_ID_BY_COLUMNSET);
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

	public Integer getIdByColumnSet(Integer id) throws SQLException {
		if(id==null) return null;
		return getIdByColumnSet(id.intValue());
	}

	/**
	 * Return the IDs of the Relationships of source concept 'id'.
	 */
	public Collection getIdByFromConcept(int id) throws SQLException {
		List aList=new ArrayList();
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_ID_BY_FROMCONCEPT);
			setInt(1,id);
			execQ();
			while(nextRow())
				aList.add(new Integer(getInt(1)));
		} finally {
			cleanup();
		}
		return aList;
	}

	public Collection getIdByFromConcept(Integer id) throws SQLException {
		if(id==null)
			return new ArrayList();
		return getIdByFromConcept(id.intValue());
	}

	/**
	 * Find Relationship by source concept id and name, return its ID or null. A null name returns null.
	 */
	public Integer getIdByFromConceptAndName(int id, String name) throws SQLException {
		if(name==null)
			return null;
		Integer result;
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_ID_BY_NAME_AND_FROMCONCEPT);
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

	public Integer getIdByFromConceptAndName(Integer id, String name) throws SQLException {
		if(id==null) return null;
		return getIdByFromConceptAndName(id.intValue(),name);
	}

	/**
	 * Return the IDs of the Relationships of target concept 'id'.
	 */
	public Collection getIdByToConcept(int id) throws SQLException {
		List aList=new ArrayList();
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_ID_BY_TOCONCEPT);
			setInt(1,id);
			execQ();
			while(nextRow())
				aList.add(new Integer(getInt(1)));
		} finally {
			cleanup();
		}
		return aList;
	}

	public Collection getIdByToConcept(Integer id) throws SQLException {
		if(id==null)
			return new ArrayList();
		return getIdByToConcept(id.intValue());
	}

	/**
	 * Return the IDs of the Relationships whose source key head is 'id'.
	 */
	public Collection getIdByForeignKey(int id) throws SQLException {
		List aList=new ArrayList();
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_ID_BY_FOREIGNKEY);
			setInt(1,id);
			execQ();
			while(nextRow())
				aList.add(new Integer(getInt(1)));
		} finally {
			cleanup();
		}
		return aList;
	}

	public Collection getIdByForeignKey(Integer id) throws SQLException {
		if(id==null)
			return new ArrayList();
		return getIdByForeignKey(id.intValue());
	}

	/**
	 * Find Relationship by source concept, name and target concept, return its ID or null. A null
	 * name returns null.
	 */
	public Integer getIdByFromConceptAndNameAndToConcept(int fromId, String name, int toId) throws SQLException {
		if(name==null)
			return null;
		Integer result;
		try {
			open((String) getEnv(DB_REF));
			prep(SELECT_ID_BY_FROMCONCEPT_AND_NAME_AND_TOCONCEPT);
			setInt(1,fromId);
			setString(2,name);
			setInt(3,toId);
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

	public Integer getIdByFromConceptAndNameAndToConcept(Integer fromId, String name, Integer toId) throws SQLException {
		if(fromId==null || toId==null) return null;
		return getIdByFromConceptAndNameAndToConcept(fromId.intValue(),name,toId.intValue());
	}

}
