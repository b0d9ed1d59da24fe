/*
 * Reads and writes base attribute records and their links to concepts and columns, using SQL held
 * in constants and connection and statement helpers inherited from the superclass. Each public
 * method runs the same cycle: open the database named by the DB_REF entry, prepare a constant,
 * bind parameters by position, execute, read rows, then call cleanup in a finally block. Every
 * record query returns the eight SELECT_COLS columns, and loadRec maps them onto a BaseAttributeV
 * by position, so the column list and loadRec must change together. New rows in baseattrib_t,
 * ba_column_t and ba_concept_t all take their ids from the all_sq sequence through getNewId.
 */
package com.fenvotra.renroren.m4.ejb;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import renroren.m4.value.BaseAttributeV;

public class BaseAttributesEJB extends com.fenvotra.j2ee.ejb.DBBeanBase implements javax.ejb.SessionBean {
    private javax.ejb.SessionContext ctx;
    /**
     * Key looked up with getEnv; the result is cast to String and passed to open at the start of
     * every database method.
     */
    private static String DB_REF = "RenroRenDB";

    /**
     * Oracle sequence read through dual; one sequence supplies ids for attributes, column links
     * and concept links alike.
     */
    public static final String SELECT_NEXTID = "SELECT all_sq.nextval FROM dual";

    /**
     * The position of each column here is the index loadRec reads: 1 id, 2 name, 3 datatype name,
     * 4 relevance, 5 type, 6 feature id, 7 feature name, 8 valid flag.
     */
    public static final String SELECT_COLS =
    "ba_id,ba_name,"+
    "t.condt_name,ba_relevance,ba_attribtype,"+
    "m.mcf_id,m.mcf_name,ba_valid";

    /**
     * The (+) markers are Oracle outer joins, so an attribute with no matching datatype or feature
     * is still returned, with those columns null; ba_hide='NO' keeps hidden attributes out.
     */
    public static final String SELECT_REC =
    "SELECT "+SELECT_COLS+
    " FROM baseattrib_t b,con_datatype_t t,mcfeature_t m"+
    " WHERE(ba_id=?)"+
    "AND(b.ba_condtid=t.condt_id(+))"+
    "AND(b.ba_mcfid=m.mcf_id(+))"+
    "AND(b.ba_hide='NO')";

    /**
     * The datatype arrives as a name and is turned into condt_id by the subquery; if no datatype
     * has that name, the subquery yields null for ba_condtid. ba_hide is always written as 'NO'.
     */
    public static final String CREATE_REC =
    "INSERT INTO baseattrib_t"+
    "(ba_id,ba_name,ba_condtid,ba_relevance,ba_attribtype,ba_mcfid,ba_hide)"+
    " VALUES(?,?,"+
    "(SELECT condt_id FROM con_datatype_t WHERE condt_name=?)"+
    ",?,?,?,'NO')";

    /**
     * The id is bound last because its placeholder is in the WHERE clause; ba_hide is neither set
     * nor checked here.
     */
    public static final String UPDATE_REC =
    "UPDATE baseattrib_t SET ba_name=?,"+
    "ba_condtid=(SELECT condt_id FROM con_datatype_t WHERE condt_name=?),"+
    "ba_relevance=?,ba_attribtype=?,ba_mcfid=?"+
    " WHERE ba_id=?";

    public static final String DELETE_REC =
    "DELETE FROM baseattrib_t WHERE ba_id=?";

    public static final String SELECT_REC_BY_MCF =
    "SELECT "+SELECT_COLS+
    " FROM baseattrib_t b,con_datatype_t t,mcfeature_t m"+
    " WHERE(ba_mcfid=?)"+
    "AND(b.ba_condtid=t.condt_id(+))"+
    "AND(b.ba_mcfid=m.mcf_id(+))"+
    "AND(b.ba_hide='NO')";

    /**
     * Concept membership comes from the ba_concept_t link table through an inner join, so only
     * linked, visible attributes are returned.
     */
    public static final String SELECT_REC_BY_CONCEPT =
    "SELECT "+SELECT_COLS+
    " FROM ba_concept_t x,baseattrib_t b,con_datatype_t t,mcfeature_t m"+
    " WHERE(x.bc_conid=?)AND(x.bc_baid=b.ba_id)"+
    "AND(b.ba_condtid=t.condt_id(+))"+
    "AND(b.ba_mcfid=m.mcf_id(+))"+
    "AND(b.ba_hide='NO')";

    public static final String SELECT_REC_BY_COLUMN =
    "SELECT "+SELECT_COLS+
    " FROM ba_column_t x,baseattrib_t b,con_datatype_t t,mcfeature_t m"+
    " WHERE(x.bac_colid=?)AND(x.bac_baid=b.ba_id)"+
    "AND(b.ba_condtid=t.condt_id(+))"+
    "AND(b.ba_mcfid=m.mcf_id(+))"+
    "AND(b.ba_hide='NO')";
    
    /**
     * Selects id first and name second, the two columns getNameIdMapById receives for building its
     * map.
     */
    public static final String SELECT_ALL_IDS_BY_CONCEPT =
    	"SELECT\t"+
    		"bc.bc_baid, ba_name "+
		"FROM\t\t"+
			"ba_concept_t bc , "+
			"\t\t\tbaseattrib_t ba "+
    	"WHERE\t"+
    		"bc.bc_conid=? AND\t\t"+
    		"bc.bc_baid = ba.ba_id AND\t\t"+
    		"ba.ba_hide='NO' "
   ;

    public static final String ADD_COLUMN =
    "INSERT INTO ba_column_t"+
    "(bac_id,bac_baid,bac_colid)"+
    " VALUES(?,?,?)";

    public static final String REM_COLUMN =
    "DELETE FROM ba_column_t WHERE"+
    "(bac_baid=?)AND(bac_colid=?)";

    /**
     * Matches on both concept and exact attribute name; only linked, visible attributes qualify.
     */
    public static final String SELECT_ID_BY_NAME_AND_CONCEPT =
    	"SELECT\t"+
    		"bc.bc_baid "+
			"FROM\t\t"+
				"ba_concept_t bc , "+
			"\t\t\tbaseattrib_t ba "+
    	"WHERE\t"+
    		"bc.bc_conid=? AND\t\t"+
    		"ba.ba_name=? AND\t\t"+
    		"bc.bc_baid = ba.ba_id AND\t\t"+
    		"ba.ba_hide='NO' "
   ;

    public static final String ADD_X_CONCEPT =
    "INSERT INTO ba_concept_t"+
    "(bc_id,bc_baid,bc_conid) VALUES(?,?,?)";

    public static final String REM_X_CONCEPT =
    "DELETE FROM ba_concept_t WHERE"+
    "(bc_baid=?)AND(bc_conid=?)";

    public static final String SELECT_ID_BY_MCF_AND_NAME =
    	"SELECT ba_id FROM baseattrib_t WHERE(ba_mcfid=?)AND(ba_name=?)AND(ba_hide='NO')";
    
    public static final String SELECT_ID_BY_MCF =
    	"SELECT ba_id FROM baseattrib_t WHERE (ba_mcfid=?)AND(ba_hide='NO')";

    public static final String SELECT_ID_BY_CONCEPT =
    	"SELECT\t"+
    		"bc.bc_baid "+
			"FROM\t\t"+
				"ba_concept_t bc , "+
			"\t\t\tbaseattrib_t ba "+
    	"WHERE\t"+
    		"bc.bc_conid=? AND\t\t"+
    		"bc.bc_baid = ba.ba_id AND\t\t"+
    		"ba.ba_hide='NO' ";
    
    /**
     * Reads the link table alone, so the attribute's ba_hide value plays no part in this lookup.
     */
    public static final String SELECT_ID_BY_COLUMN =
    "SELECT bac_baid FROM ba_column_t WHERE bac_colid=?";

    /**
     * Reads the flag without a ba_hide check, so hidden attributes still report their validity.
     */
    public static final String SELECT_VALIDITY =
	"SELECT ba_valid FROM baseattrib_t WHERE ba_id=?";

    public void setSessionContext(javax.ejb.SessionContext ctx) throws java.rmi.RemoteException, javax.ejb.EJBException {
	this.ctx = ctx;
    }

    public void ejbActivate()           throws java.rmi.RemoteException, javax.ejb.EJBException {}

    public void ejbPassivate()          throws java.rmi.RemoteException, javax.ejb.EJBException {}

    public void ejbRemove()             throws java.rmi.RemoteException, javax.ejb.EJBException {}

    public void ejbCreate()             throws javax.ejb.CreateException, javax.ejb.EJBException, java.rmi.RemoteException {}

    // Expects the caller to have opened the connection; cleans up afterwards.
    public int getNewId() throws java.sql.SQLException {
	try {
        prep(SELECT_NEXTID);
        execQ();
	    // A query that returns no row is turned into an exception, so callers never receive a
	    // made-up id.
	    if (!nextRow())
            throw new java.sql.SQLException("Failed to get next value from all_sq");
        return getInt(1);
    } finally {
        cleanup();
    }
    }

    /**
     * Reads the current row only; the caller must already have advanced with nextRow.
     */
    public void loadRec(BaseAttributeV rec) throws java.sql.SQLException {
        rec.setId(getInt(1));
        rec.setName(getString(2));
        rec.setDatatype(getString(3));
        rec.setRelevance(getString(4));
        rec.setType(getString(5));
        rec.setMultiColumnFeature(getInt(6));
        rec.setMultiColumnFeatureName(getString(7));
        // A stored "YES" gives true; any other value, such as "NO", gives false.
        rec.setValid(getString(8).equals("YES"));
    }

    /**
     * Returns null when no visible attribute has this id, rather than throwing.
     */
    public BaseAttributeV find(int id) throws java.sql.SQLException {
	try {
        open((String)getEnv(DB_REF));
        prep(SELECT_REC);
        setInt(1,id);
        execQ();
	    if (nextRow()) {
            BaseAttributeV rec = new BaseAttributeV();
            loadRec(rec);
            return rec;
	    }
        return null;
    } finally {
        cleanup();
    }
    }

    /**
     * Takes a new id from the sequence, inserts the row with it, and returns that id so the caller
     * can refer to the new record.
     */
    public int create(BaseAttributeV rec) throws java.sql.SQLException {
	try {
        open((String)getEnv(DB_REF));
        int id = getNewId();
        // getNewId() cleaned up the connection, so reopen it
        open((String)getEnv(DB_REF));
        prep(CREATE_REC);
        setInt(1,id);
        setString(2,rec.getName());
        setString(3,rec.getDatatype());
        setString(4,rec.getRelevance());
        setString(5,rec.getType());
	    // The feature id is passed with a flag that is true only when the record carries a feature
	    // name.
	    setIntIf(6,rec.getMultiColumnFeature(),
	    rec.getMultiColumnFeatureName() != null);
	    execU();
        return id;
    } finally {
        cleanup();
    }
    }

    /**
     * All fields except the id are overwritten from the record; the id selects the row.
     */
    public void update(BaseAttributeV rec) throws java.sql.SQLException {
	try {
        open((String)getEnv(DB_REF));
        prep(UPDATE_REC);
        setString(1,rec.getName());
        setString(2,rec.getDatatype());
        setString(3,rec.getRelevance());
        setString(4,rec.getType());
	    setIntIf(5,rec.getMultiColumnFeature(),
	    rec.getMultiColumnFeatureName() != null);
        setInt(6,rec.getId());
        execU();
	    // When the id matches no row, the update changes nothing, and this turns that into an
	    // exception.
	    if (getNumRows() == 0)
            throw new java.sql.SQLException("Data not found");
    } finally {
        cleanup();
    }
    }

    /**
     * Removes only the baseattrib_t row by id; a missing id raises "Data not found".
     */
    public void delete(int id) throws java.sql.SQLException {
	try {
        open((String)getEnv(DB_REF));
        prep(DELETE_REC);
        setInt(1,id);
        execU();
	    if (getNumRows() == 0)
            throw new java.sql.SQLException("Data not found");
    } finally {
        cleanup();
    }
    }

    /**
     * Returns Boolean.TRUE for "YES", Boolean.FALSE for any other value, and null when the id has
     * no row.
     */
    public Boolean getValidity(int id) throws java.sql.SQLException {
	try {
        open((String)getEnv(DB_REF));
        prep(SELECT_VALIDITY);
        setInt(1,id);
        execQ();
	    if (nextRow()) {
            return new Boolean(getString(1).equals("YES"));
	    }
        return null;
    } finally {
        cleanup();
    }
    }

    /**
     * The list is built outside the try block, so cleanup has run before it is returned; no
     * matches give an empty list.
     */
    public java.util.Collection findByMultiColumnFeature(int id) throws java.sql.SQLException {
        java.util.List result = new java.util.ArrayList();
	try {
        open((String)getEnv(DB_REF));
        prep(SELECT_REC_BY_MCF);
        setInt(1,id);
        execQ();
	    while (nextRow()) {
            BaseAttributeV rec = new BaseAttributeV();
            loadRec(rec);
            result.add(rec);
	    }
    } finally {
        cleanup();
    }
        return result;
    }

    /**
     * Same loop as findByMultiColumnFeature, but rows come through the concept link table.
     */
    public java.util.Collection findByConcept(int id) throws java.sql.SQLException {
        java.util.List result = new java.util.ArrayList();
	try {
        open((String)getEnv(DB_REF));
        prep(SELECT_REC_BY_CONCEPT);
        setInt(1,id);
        execQ();
	    while (nextRow()) {
            BaseAttributeV rec = new BaseAttributeV();
            loadRec(rec);
            result.add(rec);
	    }
    } finally {
        cleanup();
    }
        return result;
    }

    /**
     * Same loop again, with rows reached through the column link table.
     */
    public java.util.Collection findByColumn(int id) throws java.sql.SQLException {
        java.util.List result = new java.util.ArrayList();
	try {
        open((String)getEnv(DB_REF));
        prep(SELECT_REC_BY_COLUMN);
        setInt(1,id);
        execQ();
	    while (nextRow()) {
            BaseAttributeV rec = new BaseAttributeV();
            loadRec(rec);
            result.add(rec);
	    }
    } finally {
        cleanup();
    }
        return result;
    }

    /**
     * A null id returns null without opening a connection; otherwise it delegates to find(int).
     */
    public BaseAttributeV find(Integer id) throws java.sql.SQLException {
        if (id == null) return null;
        return find(id.intValue());
    }

    /**
     * Delegates to the inherited getNameIdMapById, which receives the database key, the query and
     * the concept id.
     */
    public java.util.Map getNameIdMapByConcept(int id) throws java.sql.SQLException {
    return getNameIdMapById((String)getEnv(DB_REF),SELECT_ALL_IDS_BY_CONCEPT,id);
    }

    /**
     * A null concept id gives null, not an empty map.
     */
    public java.util.Map getNameIdMapByConcept(Integer id) throws java.sql.SQLException {
        if (id == null) return null;
        return getNameIdMapByConcept(id.intValue());
    }

    /**
     * The link row gets its own id from all_sq before the insert; baId and colId are stored
     * exactly as given.
     */
    public void addColumn(int baId, int colId) throws java.sql.SQLException {
	try {
        open((String)getEnv(DB_REF));
        int id = getNewId();
        // The second open follows the same rule as in create, since getNewId ends with cleanup.
        open((String)getEnv(DB_REF));
        prep(ADD_COLUMN);
        setInt(1,id);
        setInt(2,baId);
        setInt(3,colId);
        execU();
    } finally {
        cleanup();
    }
    }

    /**
     * Deletes every link row with this attribute and column pair, and raises no error when none
     * exists.
     */
    public void removeColumn(int baId, int colId) throws java.sql.SQLException {
	try {
        open((String)getEnv(DB_REF));
        prep(REM_COLUMN);
        setInt(1,baId);
        setInt(2,colId);
        execU();
    } finally {
        cleanup();
    }
    }

    public Integer getIdByConceptAndName(int conId, String name) throws java.sql.SQLException {
	try {
        // A null name returns null before any query runs.
        if (name == null) return null;
        open((String)getEnv(DB_REF));
        prep(SELECT_ID_BY_NAME_AND_CONCEPT);
        setInt(1,conId);
        setString(2, name);
        execQ();
	    // Only the first matching row is used; for example, if two visible attributes in concept 7
	    // share a name, just one of their ids comes back.
	    if (nextRow()) {
            return new Integer(getInt(1));
	    }
        return null;
    } finally {
        cleanup();
    }
    }

    public Integer getIdByConceptAndName(Integer id, String name) throws java.sql.SQLException {
        if (id == null) return null;
        return getIdByConceptAndName(id.intValue(), name);
    }

    /**
     * Works like addColumn, but the link row goes to ba_concept_t.
     */
    public void addConcept(int baId, int conId) throws java.sql.SQLException {
	try {
        open((String)getEnv(DB_REF));
        int id = getNewId();
        open((String)getEnv(DB_REF));
        prep(ADD_X_CONCEPT);
        setInt(1,id);
        setInt(2,baId);
        setInt(3,conId);
        execU();
    } finally {
        cleanup();
    }
    }

    /**
     * Deletes the concept link for this pair, and raises no error when none exists.
     */
    public void removeConcept(int baId, int conId) throws java.sql.SQLException {
	try {
        open((String)getEnv(DB_REF));
        prep(REM_X_CONCEPT);
        setInt(1,baId);
        setInt(2,conId);
        execU();
    } finally {
        cleanup();
    }
    }

    /**
     * The same pattern as getIdByConceptAndName, matched on feature id and name within
     * baseattrib_t alone.
     */
    public Integer getIdByMultiColumnFeatureAndName(int mcId, String name) throws java.sql.SQLException {
	try {
        if (name == null) return null;
        open((String)getEnv(DB_REF));
        prep(SELECT_ID_BY_MCF_AND_NAME);
        setInt(1,mcId);
        setString(2, name);
        execQ();
	    if (nextRow()) {
            return new Integer(getInt(1));
	    }
        return null;
    } finally {
        cleanup();
    }
    }

    public Integer getIdByMultiColumnFeatureAndName(Integer id, String name) throws java.sql.SQLException {
        if (id == null) return null;
        return getIdByMultiColumnFeatureAndName(id.intValue(), name);
    }

/**
 * Returns the ids as Integer objects; the return sits inside try, so cleanup runs before the
 * caller receives the list.
 */
public Collection getIdByMultiColumnFeature(int id) throws java.sql.SQLException {
	List ids = new ArrayList();
try {
	open((String)getEnv(DB_REF));
	prep(SELECT_ID_BY_MCF);
	setInt(1,id);
	execQ();
	while(nextRow()){
		ids.add(new Integer(getInt(1)));
	}
	return ids;
} finally {
	cleanup();
}
}

/**
 * A null id gives an empty list here, unlike the single-value lookups, which return null.
 */
public Collection getIdByMultiColumnFeature(Integer id) throws java.sql.SQLException {
	if (id == null) return new ArrayList();
	return getIdByMultiColumnFeature(id.intValue());
}

/**
 * Same loop as getIdByMultiColumnFeature, filtered through the concept link table.
 */
public Collection getIdByConcept(int id) throws java.sql.SQLException {
	List ids = new ArrayList();
try {
	open((String)getEnv(DB_REF));
	prep(SELECT_ID_BY_CONCEPT);
	setInt(1,id);
	execQ();
	while(nextRow()){
		ids.add(new Integer(getInt(1)));
	}
	return ids;
} finally {
	cleanup();
}
}

public Collection getIdByConcept(Integer id) throws java.sql.SQLException {
	if (id == null) return new ArrayList();
	return getIdByConcept(id.intValue());
}

    /**
     * Returns the first linked attribute id, or null when the column has no link.
     */
    public Integer getIdByColumn(int id) throws java.sql.SQLException {
	try {
        open((String)getEnv(DB_REF));
        prep(SELECT_ID_BY_COLUMN);
        setInt(1,id);
        execQ();
	    if (nextRow()) {
            return new Integer(getInt(1));
	    }
        return null;
    } finally {
        cleanup();
    }
    }

    /**
     * A null column id returns null without querying.
     */
    public Integer getIdByColumn(Integer id) throws java.sql.SQLException {
        if (id == null) return null;
        return getIdByColumn(id.intValue());
    }

}
