package com.fenvotra.renroren.m4.ejb;

import com.fenvotra.j2ee.ejb.DBBeanBase;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import renroren.m4.value.ConceptV;

/**
 * Session bean giving database access to concept records and their
 * projection, isa and base attribute relations.
 */
public class ConceptsEJB extends DBBeanBase implements SessionBean{



	private SessionContext ctx;

	private static String DB_REF="RenroRenDB";

	public void setSessionContext(SessionContext context) throws java.rmi.RemoteException, javax.ejb.EJBException{
		ctx = context;
	}
	public void ejbActivate() throws java.rmi.RemoteException, javax.ejb.EJBException{
	}
	public void ejbPassivate()throws java.rmi.RemoteException, javax.ejb.EJBException{
	}
	public void ejbRemove()throws java.rmi.RemoteException, javax.ejb.EJBException{
	}
	public void ejbCreate() throws javax.ejb.CreateException, javax.ejb.EJBException, java.rmi.RemoteException{
	}

	// Queries
	public static final String SELECT_NEXTID="SELECT all_sq.nextval FROM dual";
	/**
	 * Column order shared by every full-record query below, because loadRec reads by position. For
	 * example, column 3 is ca.ca_id and becomes the case id, and column 4 is ca.ca_name and
	 * becomes the case name. Reordering columns in one query without the others breaks loadRec.
	 */
	public static final String SELECT_COLS="con_id,con_name,ca.ca_id,ca.ca_name,con_type,con_subconrestr,con_valid";
	/**
	 * Inner join with case_t: a concept whose con_caid has no matching case row is not returned,
	 * and find then gives null.
	 */
	public static final String SELECT_REC="SELECT con_id,con_name,ca.ca_id,ca.ca_name,con_type,con_subconrestr,con_valid FROM concept_t, case_t ca WHERE(con_id=? AND con_caid=ca.ca_id)";
	public static final String CREATE_REC="INSERT INTO concept_t(con_id,con_name,con_caid,con_type,con_subconrestr) VALUES(?,?,?,?,?)";
	/**
	 * The case link (con_caid) and con_valid are not written here, so update never moves a concept
	 * to another case or changes its validity.
	 */
	public static final String UPDATE_REC="UPDATE concept_t SET con_name=?,con_type=?,con_subconrestr=? WHERE con_id=?";
	public static final String DELETE_REC="DELETE FROM concept_t WHERE con_id=?";

	/**
	 * Given a parent id, returns its children. For an isa row with super 5 and sub 9, passing 5
	 * returns concept 9.
	 */
	public static final String SELECT_REC_BY_PARENTCONCEPT="SELECT con_id,con_name,ca.ca_id,ca.ca_name,con_type,con_subconrestr,con_valid FROM concept_t c, case_t ca, conceptisa_t x WHERE c.con_caid=ca.ca_id AND (x.cisa_superconid=?)AND(x.cisa_subconid=c.con_id)";
	/**
	 * Given a child id, returns its parents. For an isa row with super 5 and sub 9, passing 9
	 * returns concept 5.
	 */
	public static final String SELECT_REC_BY_CHILDCONCEPT="SELECT con_id,con_name,ca.ca_id,ca.ca_name,con_type,con_subconrestr,con_valid FROM concept_t c, case_t ca, conceptisa_t x WHERE c.con_caid=ca.ca_id AND (x.cisa_subconid=?)AND(x.cisa_superconid=c.con_id)";
	/**
	 * Given a source id, returns the targets. For a projection row from 3 to 7, passing 3 returns
	 * concept 7.
	 */
	public static final String SELECT_REC_BY_PROJSRC="SELECT con_id,con_name,ca.ca_id,ca.ca_name,con_type,con_subconrestr,con_valid FROM concept_t c, case_t ca, projection_t x WHERE c.con_caid=ca.ca_id AND (x.pro_fromconid=?)AND(x.pro_toconid=c.con_id)";
	/**
	 * Given a target id, returns the sources. For a projection row from 3 to 7, passing 7 returns
	 * concept 3.
	 */
	public static final String SELECT_REC_BY_PROJDST="SELECT con_id,con_name,ca.ca_id,ca.ca_name,con_type,con_subconrestr,con_valid FROM concept_t c, case_t ca, projection_t x WHERE c.con_caid=ca.ca_id AND (x.pro_toconid=?)AND(x.pro_fromconid=c.con_id)";
	public static final String SELECT_REC_BY_CASE="SELECT con_id,con_name,ca.ca_id,ca.ca_name,con_type,con_subconrestr,con_valid FROM concept_t, case_t ca WHERE(con_caid=?) AND con_caid=ca.ca_id";
	public static final String SELECT_REC_BY_BASEATTR="SELECT con_id,con_name,ca.ca_id,ca.ca_name,con_type,con_subconrestr,con_valid FROM concept_t c, case_t ca, ba_concept_t x WHERE c.con_caid=ca.ca_id AND (x.bc_baid=?)AND(x.bc_conid=c.con_id)";

	/**
	 * No join with case_t here, so unlike SELECT_REC_BY_CASE this does not need the case row to
	 * exist.
	 */
	public static final String SELECT_ALL_IDS_BY_CASE="SELECT con_id, con_name FROM concept_t WHERE(con_caid=?)";

	// Mutators
	public static final String ADD_PROJECTION="INSERT INTO projection_t(pro_id,pro_fromconid, pro_toconid) VALUES(?,?,?)";
	/**
	 * Deletes every row with this from/to pair, not just one.
	 */
	public static final String REM_PROJECTION="DELETE FROM projection_t WHERE(pro_fromconid=?)AND(pro_toconid=?)";

	public static final String ADD_CHILD_CONCEPT="INSERT INTO conceptisa_t(cisa_id, cisa_superconid, cisa_subconid) VALUES(?,?,?)";
	/**
	 * Deletes every isa row with this parent/child pair.
	 */
	public static final String REM_CHILD_CONCEPT="DELETE FROM conceptisa_t WHERE(cisa_superconid=?)AND(cisa_subconid=?)";

	public static final String ADD_BASE_ATTRIBUTE="INSERT INTO ba_concept_t(bc_id,bc_conid, bc_baid) VALUES(?,?,?)";
	/**
	 * Deletes every link row with this concept/base attribute pair.
	 */
	public static final String REM_BASE_ATTRIBUTE="DELETE FROM ba_concept_t WHERE(bc_conid=?)AND(bc_baid=?)";

	public static final String SELECT_ID_BY_NAME_AND_CASE="SELECT con_id FROM concept_t WHERE(con_caid=?)AND(con_name=?)";


	public static final String SELECT_ID_BY_BASEATTRIB="SELECT bc_conid FROM ba_concept_t WHERE bc_baid=?";
	/**
	 * Given a subconcept, returns its superconcept ids; SELECT_ID_BY_PARENTCON goes the other way.
	 */
	public static final String SELECT_ID_BY_SUBCON="SELECT cisa_superconid FROM conceptisa_t WHERE cisa_subconid=?";
	public static final String SELECT_ID_BY_FROMCON_AND_NAME="SELECT c.con_id FROM concept_t c,projection_t x WHERE(x.pro_fromconid=?)AND(x.pro_toconid=c.con_id)AND(c.con_name=?)";


	public static final String SELECT_ID_BY_FROMCON="SELECT pro_toconid FROM projection_t WHERE pro_fromconid=?";
	public static final String SELECT_ID_BY_TOCON="SELECT pro_fromconid FROM projection_t WHERE pro_toconid=?";
	/**
	 * Given a superconcept, returns its subconcept ids.
	 */
	public static final String SELECT_ID_BY_PARENTCON="SELECT cisa_subconid FROM conceptisa_t WHERE cisa_superconid=?";
	public static final String SELECT_ID_BY_PARENT_AND_NAME="SELECT c.con_id FROM concept_t c,conceptisa_t x WHERE(x.cisa_superconid=?)AND(x.cisa_subconid=c.con_id)AND(c.con_name=?)";
	/**
	 * No join with case_t, so concepts are listed even when the case row is absent.
	 */
	public static final String SELECT_ID_BY_CASE="SELECT con_id FROM concept_t WHERE con_caid=?";
	public static final String SELECT_ID_BY_CASE_AND_TYPE="SELECT con_id FROM concept_t WHERE(con_caid=?)AND(con_type=?)";

	public static final String SELECT_VALIDITY="SELECT con_valid FROM concept_t WHERE con_id=?";
//
//  Helpers
//

	/**
	 * Fetches a new ID from the all_sq sequence on the currently opened connection.
	 * The ID is returned as an int.
	 *
	 * @return int with the new ID
	 *
	 * @throws java.sql.SQLException Allowed to passthrough
	 */
	public int getNewId() throws java.sql.SQLException{
		int id;
		try{
			prep(SELECT_NEXTID);
			execQ();
			// An empty result is turned into an exception so that no uninitialised id is returned.
			if(nextRow()) id=getInt(1);
			else throw new java.sql.SQLException("Failed to get next value from all_sq");
		}finally{
			// Runs on success and when the exception above is thrown.
			cleanup();
		}
		return id;
	}

	/**
	 * Loads all the fields of the current row into the given record structure. Only valid
	 * for the queries that select all columns.
	 *
	 * @param rec The ConceptV to set the field values
	 *
	 * @throws java.sql.SQLException Allowed to passthrough
	 */
	public void loadRec(ConceptV rec) throws java.sql.SQLException{
		// Positions 1 to 7 must match the column list in SELECT_COLS and in each full-record
		// query.
		rec.setId(getInt(1));
		rec.setName(getString(2));
		rec.setMmCase(getInt(3));
		rec.setMmCaseName(getString(4));
		rec.setType(getString(5));
		rec.setSubConceptRestriction(getString(6));
		// Only the exact text "YES" counts as valid; "yes", "Y" or "NO" all give false.
		rec.setValid(getString(7).equals("YES"));
	}

//
//  Basic CRUD Methods
//

  /**
   * Attemps to retrieve the requested record from the database using the provided key.
   * If the record could not been found the method will return null. Otherwise the record will
   * popultated and returned.
	 *
	 * @param id The key to search with
   * @return ConceptV with the values of the selected record
	 *
	 * @throws java.sql.SQLException Allowed to passthrough
   */
	public ConceptV find(int id) throws java.sql.SQLException{
	   ConceptV rec;
		try{
			// The entry named by DB_REF is looked up in the bean environment and cast to String
			// before being opened.
			open((String)getEnv(DB_REF));
			prep(SELECT_REC);
			setInt(1, id);
			execQ();
			if(nextRow()){
				rec=new ConceptV();
				loadRec(rec);
				return(rec);
			}else return(null);
		}finally{
			// The finally block runs on both return paths; the row is fully copied into rec by
			// loadRec before it does.
			cleanup();
		}
	}

  /**
   * Attempts to insert the information that was in the provided record. The data will
   * be passed to the database and a new table record will be created with a newly
   * generated ID.
	 *
	 * @param rec The record to create in the database
   * @return int the ID of the inserted record
	 *
	 * @throws java.sql.SQLException Allowed to passthrough
   */
	public int create(ConceptV rec) throws java.sql.SQLException{
		int id;
		try{
			open((String)getEnv(DB_REF));
			id=getNewId();
			// getNewId finishes with its own cleanup(), so the connection is opened again here
			// before the insert is prepared. The sequence value is taken before the insert runs,
			// so if the insert fails that value stays used and is not handed out again.
			open((String)getEnv(DB_REF));
			prep(CREATE_REC);
			setInt(1, id);
			setString(2, rec.getName());
			// The case is only bound if the record carries a case name
			setIntIf(3, rec.getMmCase(),rec.getMmCaseName()!=null);
			setString(4, rec.getType());
			setString(5, rec.getSubConceptRestriction());
			execU();
		}finally{
			cleanup();
		}
		return(id);
	}

  /**
   * Attempts to update the current record in the database as represented by the bean. The
   * primary key is obtained from the data bean itself.
   * If 0 records where updated, a (java) SQLException will be thrown.
	 *
	 * @param rec The record to update in the database
	 *
	 * @throws java.sql.SQLException Allowed to passthrough
   */
	public void update(ConceptV rec) throws java.sql.SQLException{
		try{
			open((String)getEnv(DB_REF));
			prep(UPDATE_REC);
			setString(1, rec.getName());
			setString(2, rec.getType());
			setString(3, rec.getSubConceptRestriction());
			setInt(4, rec.getId());
			execU();
			// Zero rows means no concept has this id, which is reported as an exception rather
			// than ignored.
			if(getNumRows()==0)throw new java.sql.SQLException("Data not found");
		}finally{
			cleanup();
		}
	}

  /**
   * Attempts to delete the record with the provided key. If the record was not deleted,
   * a (java) SQLException is thrown.
	 *
	 * @param id The record to delete corresponding to the provided key
	 *
	 * @throws java.sql.SQLException Allowed to passthrough
   */
	public void delete(int id) throws java.sql.SQLException{
		try{
			open((String)getEnv(DB_REF));
			prep(DELETE_REC);
			setInt(1, id);
			execU();
			// Zero rows means no concept had this id.
			if(getNumRows()==0)throw new java.sql.SQLException("Data not found");
		}finally{
			cleanup();
		}
	}

//
//  Concept Specific Queries
//

  /**
   * Returns true if the concept is valid.
	 *
	 * @param id The key of the requested concept
   * @return Boolean True if the concept is valid, False if it is invalid, null if it does not exist
	 *
	 * @throws java.sql.SQLException Allowed to passthrough
   */
	public Boolean getValidity(int id) throws java.sql.SQLException{
		try{
			open((String)getEnv(DB_REF));
			prep(SELECT_VALIDITY);
			setInt(1, id);
			execQ();
			if(nextRow()){
				// Same exact "YES" test as in loadRec.
				return(new Boolean(getString(1).equals("YES")));
			}else{
				// null means no such concept, which callers can tell apart from FALSE.
				return(null);
			}
		}finally{
			cleanup();
		}
	}

  /**
   * Returns all concepts that contain a isa relation with a certain concept as parent.
   * This query makes the subconcepts retrievable. It uses a conceptId to find the
   * relations in the conceptisa table where this concept is the parent one.
	 *
	 * @param id The key of the requested Concept
   * @return Collection A List of ConceptValuebeans
	 *
	 * @throws java.sql.SQLException Allowed to passthrough
   */
	public Collection findByParentConcept(int id) throws java.sql.SQLException{
		List result=new ArrayList();
		ConceptV rec;
		try{
			open((String)getEnv(DB_REF));
			prep(SELECT_REC_BY_PARENTCONCEPT);
			setInt(1, id);
			execQ();
			// Each row gets its own ConceptV. With no rows the list is empty, never null.
			while(nextRow()){
				rec=new ConceptV();
				loadRec(rec);
				result.add(rec);
			}
			return(result);
		}finally{
			cleanup();
		}
	}

  /**
   * Returns all concepts that contain a isa relation with a certain concept as child.
   * This query makes the logical superconcepts retrievable. It uses a conceptId to find the
   * relations in the conceptisa table where this concept is the child one.
	 *
	 * @param id The key of the requested Concept
   * @return Collection A List of ConceptValuebeans
	 *
	 * @throws java.sql.SQLException Allowed to passthrough
   */
	public Collection findByChildConcept(int id) throws java.sql.SQLException{
		List result=new ArrayList();
		ConceptV rec;
		try{
			open((String)getEnv(DB_REF));
			prep(SELECT_REC_BY_CHILDCONCEPT);
			setInt(1, id);
			execQ();
			while(nextRow()){
				rec=new ConceptV();
				loadRec(rec);
				result.add(rec);
			}
			return(result);
		}finally{
			cleanup();
		}
	}

  /**
   * Returns the concepts that are the targets of projections starting at a certain
   * concept.
	 *
	 * @param id The key of the requested source Concept
   * @return Collection A List of ConceptValuebeans
	 *
	 * @throws java.sql.SQLException Allowed to passthrough
   */
	public Collection findByProjectionSource(int id) throws java.sql.SQLException{
		List result=new ArrayList();
		ConceptV rec;
		try{
			open((String)getEnv(DB_REF));
			prep(SELECT_REC_BY_PROJSRC);
			setInt(1, id);
			execQ();
			while(nextRow()){
				rec=new ConceptV();
				loadRec(rec);
				result.add(rec);
			}
			return(result);
		}finally{
			cleanup();
		}
	}


  /**
   * Returns the concepts that are the sources of projections ending at a certain
   * concept.
	 *
	 * @param id The key of the requested target Concept
   * @return Collection A List of ConceptValuebeans
	 *
	 * @throws java.sql.SQLException Allowed to passthrough
   */
	public Collection findByProjectionTarget(int id) throws java.sql.SQLException{
		List result=new ArrayList();
		ConceptV rec;
		try{
			open((String)getEnv(DB_REF));
			prep(SELECT_REC_BY_PROJDST);
			setInt(1, id);
			execQ();
			while(nextRow()){
				rec=new ConceptV();
				loadRec(rec);
				result.add(rec);
			}
			return(result);
		}finally{
			cleanup();
		}
	}

  /**
   * Returns all concepts that are defined on a certain case.
   * The concepts returned are those with a foreign key 'con_caid' referencing the
   * supplied case ID.
	 *
	 * @param id The key of the requested Case
   * @return Collection A List of ConceptValuebeans
	 *
	 * @throws java.sql.SQLException Allowed to passthrough
   */
	public Collection findByCase(int id) throws java.sql.SQLException{
		List result=new ArrayList();
		ConceptV rec;
		try{
			open((String)getEnv(DB_REF));
			prep(SELECT_REC_BY_CASE);
			setInt(1, id);
			execQ();
			while(nextRow()){
				rec=new ConceptV();
				loadRec(rec);
				result.add(rec);
			}
			return(result);
		}finally{
			cleanup();
		}
	}

  /**
   * Returns all concepts that use a certain BaseAttribute.
	 *
	 * @param id The key of the requested BaseAttribute
   * @return Collection A List of ConceptValuebeans
	 *
	 * @throws java.sql.SQLException Allowed to passthrough
   */
	public Collection findByBaseAttribute(int id) throws java.sql.SQLException{
		List result=new ArrayList();
		ConceptV rec;
		try{
			open((String)getEnv(DB_REF));
			prep(SELECT_REC_BY_BASEATTR);
			setInt(1, id);
			execQ();
			while(nextRow()){
				rec=new ConceptV();
				loadRec(rec);
				result.add(rec);
			}
			return(result);
		}finally{
			cleanup();
		}
	}

	/**
	 * This is a passthrough method to the primitive.
	 *
	 * @param id The key of the requested Concept
	 *
	 * @return ConceptV the found record, or null
	 *
	 * @throws java.sql.SQLException Allowed to passthrough
   */
	public ConceptV find(Integer id) throws java.sql.SQLException{
		// A null id gives null, the same result as an id that is not found.
		if(id==null) return(null);
		else return(find(id.intValue()));
	}

	/**
	 * Retrieves the names and IDs of all concept records related to a provided case key.
	 * Returns a Map of names to IDs.
	 *
	 * @param id ID of the parent, must be assigned!
	 *
	 * @return Map of concept names to IDs
	 *
	 * @throws java.sql.SQLException Expects the calling application to handle SQLErrors
	 */
	public Map getNameIdMapByCase(int id) throws java.sql.SQLException{
		// Passes the environment entry for the database, the name/id query and the case id to the
		// shared helper.
		return(getNameIdMapById((String)getEnv(DB_REF), SELECT_ALL_IDS_BY_CASE, id));
	}

	/**
	 * This is a passthrough method to the primitive.
	 *
	 * @param id the case id for which to fetch the names and IDs
	 *
	 * @return Map of concept names to IDs
	 *
	 * @throws java.sql.SQLException Allowed to passthrough
   */
	public Map getNameIdMapByCase(Integer id) throws java.sql.SQLException{
		// A null id gives null here, not an empty map, unlike the Collection overloads that return
		// an empty list.
		if(id==null) return(null);
		else return(getNameIdMapByCase(id.intValue()));
	}


  /**
   * Attempts to insert a record in the projection relation table.
	 *
	 * @param fromId The key of the requested source Concept
	 * @param toId The key of the requested target Concept
	 *
	 * @throws java.sql.SQLException Allowed to passthrough
   */
	public void addProjection(int fromId, int toId) throws java.sql.SQLException{
		int id;
		try{
			open((String)getEnv(DB_REF));
			id=getNewId();
			// Reopened because getNewId ends with cleanup(); the new row id comes from the same
			// all_sq sequence as concept ids.
			open((String)getEnv(DB_REF));
			prep(ADD_PROJECTION);
			setInt(1, id);
			setInt(2, fromId);
			setInt(3, toId);
			// Nothing here checks for an existing pair; each call inserts another row with a fresh
			// id.
			execU();
		}finally{
			cleanup();
		}
	}

  /**
   * Attempts to drop a record from the projection relation table.
	 *
	 * @param fromId The key of the requested source Concept
	 * @param toId The key of the requested target Concept
	 *
	 * @throws java.sql.SQLException Allowed to passthrough
   */
	public void removeProjection(int fromId, int toId) throws java.sql.SQLException{
		try{
			open((String)getEnv(DB_REF));
			prep(REM_PROJECTION);
			setInt(1, fromId);
			setInt(2, toId);
			// Unlike delete, the row count is not checked, so removing a pair that is not stored
			// returns normally.
			execU();
		}finally{
			cleanup();
		}
	}

  /**
   * Attempts to insert a record in the isa relation table.
	 *
	 * @param superId The key of the requested parent Concept
	 * @param subId The key of the requested child Concept
	 *
	 * @throws java.sql.SQLException Allowed to passthrough
   */
	public void addChildConcept(int superId, int subId) throws java.sql.SQLException{
		int id;
		try{
			open((String)getEnv(DB_REF));
			id=getNewId();
			// Reopened because getNewId ends with cleanup() before returning the id.
			open((String)getEnv(DB_REF));
			prep(ADD_CHILD_CONCEPT);
			setInt(1, id);
			setInt(2, superId);
			setInt(3, subId);
			// Nothing here checks for an existing pair or for superId equal to subId.
			execU();
		}finally{
			cleanup();
		}
	}

  /**
   * Attempts to drop a record from the isa relation table.
	 *
	 * @param superId The key of the requested parent Concept
	 * @param subId The key of the requested child Concept
	 *
	 * @throws java.sql.SQLException Allowed to passthrough
   */
	public void removeChildConcept(int superId, int subId) throws java.sql.SQLException{
		try{
			open((String)getEnv(DB_REF));
			prep(REM_CHILD_CONCEPT);
			setInt(1, superId);
			setInt(2, subId);
			// The row count is not checked; a missing pair is not an error.
			execU();
		}finally{
			cleanup();
		}
	}

  /**
   * Attempts to insert a record in the baseattribute-concept relation table.
	 *
	 * @param conId The key of the requested Concept
	 * @param baId The key of the requested BaseAttribute
	 *
	 * @throws java.sql.SQLException Allowed to passthrough
   */
	public void addBaseAttribute(int conId, int baId) throws java.sql.SQLException{
		int id;
		try{
			open((String)getEnv(DB_REF));
			id=getNewId();
			// Reopened because getNewId ends with cleanup() before returning the id.
			open((String)getEnv(DB_REF));
			prep(ADD_BASE_ATTRIBUTE);
			setInt(1, id);
			setInt(2, conId);
			setInt(3, baId);
			// Nothing here checks for an existing pair; each call inserts another row.
			execU();
		}finally{
			cleanup();
		}
	}

  /**
   * Attempts to drop a record from the baseattribute-concept relation table.
	 *
	 * @param conId The key of the requested Concept
	 * @param baId The key of the requested BaseAttribute
	 *
	 * @throws java.sql.SQLException Allowed to passthrough
   */
	public void removeBaseAttribute(int conId, int baId) throws java.sql.SQLException{
		try{
			open((String)getEnv(DB_REF));
			prep(REM_BASE_ATTRIBUTE);
			setInt(1, conId);
			setInt(2, baId);
			// The row count is not checked; a missing pair is not an error.
			execU();
		}finally{
			cleanup();
		}
	}
//
// ID QUERIES
//
 /**
   * Tries to find a specific ID in the concept table using a caseId and a concept name. If found the ID
   * is returned. If no object was found null is returned. A SQL Exception is thrown
   * if the request failed due to logical/database reasons.
	 *
	 * @param name Name of the concept to search for
	 * @param caseId ID of the case in wich to search for the name
   * @return Integer ID of concept with supplied name in specified case or null
	 *
	 * @throws SQLException Expects the calling application to handle SQLErrors
   */
	public Integer getIdByCaseAndName(int caseId, String name) throws java.sql.SQLException{
		// A null name returns null without querying.
		if(name==null) return(null);
		try{
			open((String)getEnv(DB_REF));
			prep(SELECT_ID_BY_NAME_AND_CASE);
			setInt(1, caseId);
			setString(2, name);
			execQ();
			// If several rows match, the first one delivered is used; the query has no ORDER BY,
			// so which one is not fixed.
			if(nextRow()){
				return(new Integer(getInt(1)));
			}else return(null);
		}finally{
			cleanup();
		}
	}

	/**
	 * Preprocessing method for above query.
	 */
	public Integer getIdByCaseAndName(Integer caseId, String name) throws java.sql.SQLException{
		// A null caseId gives null, the same result as no match.
		if(caseId==null)return(null);
		else return(getIdByCaseAndName(caseId.intValue(), name));
	}

 /**
   * Retrieves all IDs from concept records that are related to a BaseAttribute. When
   * no concepts are found an emtpy set is returned.
	 *
	 * @param baId ID of BaseAttribute being related
   * @return List of concept IDs (Integers) related to specified BaseAttribute
	 *
	 * @throws SQLException Expects the calling application to handle SQLErrors
   */
	public Collection getIdByBaseAttribute(int baId) throws java.sql.SQLException{
		List aList=new ArrayList();
		try{
			open((String)getEnv(DB_REF));
			prep(SELECT_ID_BY_BASEATTRIB);
			setInt(1, baId);
			execQ();
			while(nextRow()) aList.add(new Integer(getInt(1)));
			return(aList);
		}finally{
			cleanup();
		}
	}

	/**
	 * Preprocessing method for above query.
	 */
	public Collection getIdByBaseAttribute(Integer baId) throws java.sql.SQLException{
		// A null id gives an empty list, so callers can iterate without a null check.
		if(baId==null) return(new ArrayList());
		else return(getIdByBaseAttribute(baId.intValue()));
	}
 /**
   * Retrieves all parent IDs from concept records that are the superConcept of the specified id.
   * When no parents are found an empty set is returned.
	 *
	 * @param subId Id of concept to find parents for
   * @return List of parent IDs (Integers) related to specified concept
	 *
	 * @throws SQLException Expects the calling application to handle SQLErrors
   */
	public Collection getIdBySubConcept(int subId) throws java.sql.SQLException{
		List aList=new ArrayList();
		try{
			open((String)getEnv(DB_REF));
			prep(SELECT_ID_BY_SUBCON);
			setInt(1, subId);
			execQ();
			while(nextRow()) aList.add(new Integer(getInt(1)));
			return(aList);
		}finally{
			cleanup();
		}
	}

	/**
	 * Preprocessing method for above query.
	 */
	public Collection getIdBySubConcept(Integer subId) throws java.sql.SQLException{
		// A null id gives an empty list.
		if(subId==null) return(new ArrayList());
		else return(getIdBySubConcept(subId.intValue()));
	}

 /**
   * Tries to find the target concept ID of a projection.
	 *
	 * @param fromId ID of the source for the projection to search with
	 * @param name name of target concept to search for
   * @return Integer ID of projected concept with supplied name
	 *
	 * @throws SQLException Expects the calling application to handle SQLErrors
   */
	public Integer getIdByFromProjectionAndName(int fromId, String name) throws java.sql.SQLException{
		// A null name returns null without querying.
		if(name==null) return(null);
		try{
			open((String)getEnv(DB_REF));
			prep(SELECT_ID_BY_FROMCON_AND_NAME);
			setInt(1, fromId);
			setString(2, name);
			execQ();
			// If several targets share the name, the first row delivered is used; there is no
			// ORDER BY.
			if(nextRow()){
				return(new Integer(getInt(1)));
			}else return(null);
		}finally{
			cleanup();
		}
	}

	/**
	 * Preprocesses method for above query.
	 */
	public Integer getIdByFromProjectionAndName(Integer fromId, String name) throws java.sql.SQLException{
		if(fromId==null) return(null);
		else return(getIdByFromProjectionAndName(fromId.intValue(), name));
	}
 /**
   * Retrieves all IDs from concept records that are related to a certain source of a
   * projection. When no concepts are found an emtpy set is returned.
	 *
	 * @param fromId ID of concept being related
   * @return List of concept IDs (Integers) related to specified concept
	 *
	 * @throws SQLException Expects the calling application to handle SQLErrors
   */
	public Collection getIdByFromProjection(int fromId) throws java.sql.SQLException{
		List aList=new ArrayList();
		try{
			open((String)getEnv(DB_REF));
			prep(SELECT_ID_BY_FROMCON);
			setInt(1, fromId);
			execQ();
			while(nextRow()) aList.add(new Integer(getInt(1)));
			return(aList);
		}finally{
			cleanup();
		}
	}

	/**
	 * Preprocessing method for above query.
	 */
	public Collection getIdByFromProjection(Integer fromId) throws java.sql.SQLException{
		// A null id gives an empty list.
		if(fromId==null) return(new ArrayList());
		else return(getIdByFromProjection(fromId.intValue()));
	}
 /**
   * Retrieves all IDs from concept records that are related to a certain target of a
   * projection. When no concepts are found an emtpy set is returned.
	 *
	 * @param toId ID of target concept
   * @return List of concept IDs (Integers) related to specified concept
	 *
	 * @throws SQLException Expects the calling application to handle SQLErrors
   */
	public Collection getIdByToProjection(int toId) throws java.sql.SQLException{
		List aList=new ArrayList();
		try{
			open((String)getEnv(DB_REF));
			prep(SELECT_ID_BY_TOCON);
			setInt(1, toId);
			execQ();
			while(nextRow()) aList.add(new Integer(getInt(1)));
			return(aList);
		}finally{
			cleanup();
		}
	}

	/**
	 * Preprocessing method for above query.
	 */
	public Collection getIdByToProjection(Integer toId) throws java.sql.SQLException{
		// A null id gives an empty list.
		if(toId==null) return(new ArrayList());
		else return(getIdByToProjection(toId.intValue()));
	}

 /**
   * Retrieves all IDs from concept records that are subconcepts of a certain concept. When
   * no concepts are found an emtpy set is returned.
	 *
	 * @param superId ID of the parent concept
   * @return List of concept IDs (Integers) related to specified concept
	 *
	 * @throws SQLException Expects the calling application to handle SQLErrors
   */
	public Collection getIdBySuperConcept(int superId) throws java.sql.SQLException{
		List aList=new ArrayList();
		try{
			open((String)getEnv(DB_REF));
			prep(SELECT_ID_BY_PARENTCON);
			setInt(1, superId);
			execQ();
			while(nextRow()) aList.add(new Integer(getInt(1)));
			return(aList);
		}finally{
			cleanup();
		}
	}

	/**
	 * Preprocessing method for above query.
	 */
	public Collection getIdBySuperConcept(Integer superId) throws java.sql.SQLException{
		// A null id gives an empty list.
		if(superId==null) return(new ArrayList());
		else return(getIdBySuperConcept(superId.intValue()));
	}

 /**
   * Tries to find a specific ID in the concept table using the parent and a concept name. If
   * found the ID is returned. If no object was found null is returned. A SQL Exception is thrown
   * if the request failed due to logical/database reasons.
	 *
	 * @param superId ID of parent concept to search for
	 * @param name name of child concept to search for
   * @return Integer ID of child concept with supplied name and parent
	 *
	 * @throws SQLException Expects the calling application to handle SQLErrors
   */
	public Integer getIdBySuperConceptAndName(int superId, String name) throws java.sql.SQLException{
		// A null name returns null without querying.
		if(name==null) return(null);
		try{
			open((String)getEnv(DB_REF));
			prep(SELECT_ID_BY_PARENT_AND_NAME);
			setInt(1, superId);
			setString(2, name);
			execQ();
			// If several children share the name, the first row delivered is used; there is no
			// ORDER BY.
			if(nextRow()){
				return(new Integer(getInt(1)));
			}else return(null);
		}finally{
			cleanup();
		}
	}

	/**
	 * Preprocesses method for above query.
	 */
	public Integer getIdBySuperConceptAndName(Integer superId, String name) throws java.sql.SQLException{
		if(superId==null) return(null);
		else return(getIdBySuperConceptAndName(superId.intValue(), name));
	}
 /**
   * Tries to find all IDs in the concept table that are related to a specific case. If no objects
   * could be found an empty set is returned.
	 *
	 * @param caseId ID of the case
   * @return List of concept IDs (Integers) related to specified case
	 *
	 * @throws SQLException Expects the calling application to handle SQLErrors
   */
	public Collection getIdByCase(int caseId) throws java.sql.SQLException{
		List aList=new ArrayList();
		try{
			open((String)getEnv(DB_REF));
			prep(SELECT_ID_BY_CASE);
			setInt(1, caseId);
			execQ();
			while(nextRow()) aList.add(new Integer(getInt(1)));
			return(aList);
		}finally{
			cleanup();
		}
	}

	/**
	 * Preprocesses method for above query.
	 */
	public Collection getIdByCase(Integer caseId) throws java.sql.SQLException{
		// A null id gives an empty list.
		if(caseId==null) return(new ArrayList());
		else return(getIdByCase(caseId.intValue()));
	}
 /**
   * Tries to find the ID in the concept table of a specific type related to a specific case.
   * If no object could be found an empty set is returned.
	 *
	 * @param caseId ID of the case
	 * @param type type of concept
   * @return List of concept IDs (Integers) related to specified case
	 *
	 * @throws SQLException Expects the calling application to handle SQLErrors
   */
	public Collection getIdByCaseAndType(int caseId, String type) throws java.sql.SQLException{
		List aList=new ArrayList();
		try{
			open((String)getEnv(DB_REF));
			prep(SELECT_ID_BY_CASE_AND_TYPE);
			setInt(1, caseId);
			setString(2, type);
			execQ();
			while(nextRow()) aList.add(new Integer(getInt(1)));
		}finally{
			cleanup();
		}
		return(aList);
	}

	/**
	 * Preprocesses method for above query.
	 */
	public Collection getIdByCaseAndType(Integer caseId, String type) throws java.sql.SQLException{
		// A null caseId gives an empty list.
		if(caseId==null) return(new ArrayList());
		else return(getIdByCaseAndType(caseId.intValue(), type));
	}

}
