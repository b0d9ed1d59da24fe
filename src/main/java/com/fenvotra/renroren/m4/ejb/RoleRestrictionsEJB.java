/*
 * Session bean that stores role restrictions in table rolerestriction_t, each with a name, a
 * relation id, a from concept id, a to concept id and a min and max count. Every public method
 * follows the same sequence on the DBBeanBase helpers: open the connection named by the DB_REF
 * environment entry, prep one of the SQL constants, bind parameters, run execQ or execU, read
 * rows, then call cleanup in a finally block. Full-record reads share SELECT_COLS and loadRec,
 * which map ten columns by position into a RoleRestrictionV. The Integer overloads handle a null
 * id before delegating to the int versions.
 */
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

import renroren.m4.value.RoleRestrictionV;

public class RoleRestrictionsEJB extends DBBeanBase implements SessionBean{
    private SessionContext ctx;
    /**
     * Name of the environment entry read with getEnv; its String value is what every method passes
     * to open.
     */
    private static String DB_REF ="RenroRenDB";

    /**
     * Draws the next number from the Oracle sequence all_sq through the one-row table dual;
     * getNewId uses it as the key of a new row.
     */
    public static final String SELECT_NEXTID =
        "SELECT all_sq.nextval" +
        " FROM dual";
    /**
     * loadRec reads these ten columns by position, so reordering them means changing its indices
     * too. The qualifiers separate con_id and con_name of the two concept_t aliases: cf is the
     * from concept and ct the to concept.
     */
    public static final String SELECT_COLS =
        "rr_id," +
	"rr_name," +
        "re.rel_id," +
        "re.rel_name," +
        "cf.con_id," +
        "cf.con_name," +
	"ct.con_id," +
        "ct.con_name," +
        "rr_min," +
        "rr_max";
    /**
     * The (+) markers are Oracle outer joins, so a restriction row is still returned when its
     * relation or either concept row is missing, with those joined columns null.
     */
    public static final String SELECT_REC =
        "SELECT " +
	SELECT_COLS +
        " FROM rolerestriction_t rr,relation_t re,concept_t cf,concept_t ct" +
        " WHERE" +
	"(rr_id=?)" +
        "AND(rr.rr_relid=re.rel_id(+))" +
        "AND(rr.rr_fromconid=cf.con_id(+))" +
	"AND(rr.rr_toconid=ct.con_id(+))";
    public static final String CREATE_REC =
        "INSERT INTO rolerestriction_t(" +
	"rr_id," +
	"rr_name," +
        "rr_relid," +
        "rr_fromconid," +
        "rr_toconid," +
        "rr_min," +
        "rr_max) " +
        "VALUES(?,?,?,?,?,?,?)";
    /**
     * Binds the name and the five value columns first and rr_id last, matching the parameter
     * indices 1 to 7 used in update.
     */
    public static final String UPDATE_REC =
        "UPDATE rolerestriction_t SET " +
	"rr_name=?," +
        "rr_relid=?," +
        "rr_fromconid=?," +
        "rr_toconid=?," +
        "rr_min=?," +
        "rr_max=?" +
        " WHERE rr_id=?";
    public static final String DELETE_REC =
        "DELETE FROM rolerestriction_t" +
        " WHERE rr_id=?";
    /**
     * This query and the next two reuse the join and columns of SELECT_REC but filter on relation,
     * from concept or to concept, so each can return any number of rows.
     */
    public static final String SELECT_REC_BY_REL =
        "SELECT " +
	SELECT_COLS +
	" FROM rolerestriction_t rr,relation_t re,concept_t cf,concept_t ct" +
	" WHERE" +
	"(rr_relid=?)" +
	"AND(rr.rr_relid=re.rel_id(+))" +
	"AND(rr.rr_fromconid=cf.con_id(+))" +
	"AND(rr.rr_toconid=ct.con_id(+))";	      
    public static final String SELECT_REC_BY_SRCCONCEPT =
        "SELECT " +
	SELECT_COLS +
	" FROM rolerestriction_t rr,relation_t re,concept_t cf,concept_t ct" +
	" WHERE" +
	"(rr_fromconid=?)" +
	"AND(rr.rr_relid=re.rel_id(+))" +
	"AND(rr.rr_fromconid=cf.con_id(+))" +
	"AND(rr.rr_toconid=ct.con_id(+))";	      
    public static final String SELECT_REC_BY_DSTCONCEPT =
        "SELECT " +
	SELECT_COLS +
	" FROM rolerestriction_t rr,relation_t re,concept_t cf,concept_t ct" +
	" WHERE" +
	"(rr_toconid=?)" +
	"AND(rr.rr_relid=re.rel_id(+))" +
	"AND(rr.rr_fromconid=cf.con_id(+))" +
	"AND(rr.rr_toconid=ct.con_id(+))";	      
    public static final String SELECT_ALL_IDS_BY_SRCCON =
	"SELECT rr_id,rr_name" +
	" FROM rolerestriction_t" +
	" WHERE rr_fromconid=?";
    public static final String SELECT_ID_BY_NAME_AND_SRCCON =
	"SELECT rr_id" +
	" FROM rolerestriction_t" +
	" WHERE" +
	"(rr_fromconid=?)" +
	"AND(rr_name=?)";
    /**
     * Same text as SELECT_ID_BY_NAME_AND_SRCCON, so getIdByConceptAndName also matches on
     * rr_fromconid.
     */
    public static final String SELECT_ID_BY_NAME_AND_CONCEPT =
	"SELECT rr_id" +
	" FROM rolerestriction_t" +
	" WHERE" +
	"(rr_fromconid=?)" +
	"AND(rr_name=?)";
    public static final String SELECT_ID_BY_CONCEPT =
	"SELECT rr_id" +
	" FROM rolerestriction_t" +
	" WHERE rr_fromconid=?";

    public void setSessionContext(SessionContext ctx) throws RemoteException, EJBException {
        this.ctx = ctx;
    }
    public void ejbActivate() throws RemoteException,EJBException{}
    public void ejbPassivate() throws RemoteException,EJBException{}
    public void ejbRemove() throws RemoteException,EJBException{}
    public void ejbCreate() throws CreateException, EJBException, RemoteException {}//no need but must be implemented!

    /**
     * Runs on a connection the caller has already opened, because no open is done here. The
     * finally block runs cleanup on success and on failure alike, and an empty result raises
     * SQLException instead of returning 0.
     */
    public int getNewId() throws SQLException {
        int retval=0;
        try {
            prep(SELECT_NEXTID);
            execQ();
            if(!nextRow()){
                throw new SQLException("Failed to get next value from all_sq");
            }
            retval=getInt(1);
        }
        finally {
            cleanup();
        }
        return(retval);
    }

    /**
     * Copies the current row into rec by column positions 1 to 10, matching SELECT_COLS; the
     * caller must already have moved onto a row with nextRow.
     */
    public void loadRec(RoleRestrictionV rec) throws SQLException {
        rec.setId(getInt(1));
	rec.setName(getString(2));
        rec.setRelationship(getInt(3));
	rec.setRelationshipName(getString(4));
        rec.setFromConcept(getInt(5));
	rec.setFromConceptName(getString(6));
        rec.setToConcept(getInt(7));
	rec.setToConceptName(getString(8));
        rec.setMinNrOfConcepts(getInt(9));
	rec.setMaxNrOfConcepts(getInt(10));
    }

    //Select
    public RoleRestrictionV find(int id) throws SQLException {
        // Returns the restriction with this id built from the first row read, or null when no row
        // matches.
        RoleRestrictionV retval;
        try {
            open((String)getEnv(DB_REF));
            prep(SELECT_REC);
            setInt(1,id);
            execQ();
            if(nextRow()){
                RoleRestrictionV rec=new RoleRestrictionV();
                loadRec(rec);
                retval=rec;
            }
            else{
                retval=null;
            }
        } finally {
            cleanup();
        }
        return(retval);
    }

    //Create
    public int create(RoleRestrictionV rec) throws SQLException{
        // Gets a fresh id from the sequence, inserts the row under it and returns that id to the
        // caller.
        int id;
        try {
            open((String)getEnv(DB_REF));
            // getNewId runs cleanup before it returns, so open is called again on the next line
            // before the insert is prepared.
            id=getNewId();
            open((String)getEnv(DB_REF));
            prep(CREATE_REC);
            setInt(1,id);
	    setString(2,rec.getName());
            // Each foreign key is passed with a flag that is true only when the record's matching
            // name is non-null; setIntIf chooses how to bind the column from that flag.
            setIntIf(3, rec.getRelationship(), rec.getRelationshipName()!=null);
            setIntIf(4, rec.getFromConcept(), rec.getFromConceptName()!=null);
            setIntIf(5, rec.getToConcept(), rec.getToConceptName()!=null);
	    setInt(6,rec.getMinNrOfConcepts());
	    setInt(7,rec.getMaxNrOfConcepts());
            execU();
        } finally {
            cleanup();
        }
        return(id);
    }

    //Update
    public void update(RoleRestrictionV rec) throws SQLException {
        // Overwrites every column of the row whose rr_id equals rec's id.
        try {
            open((String)getEnv(DB_REF));
            prep(UPDATE_REC);
            setString(1,rec.getName());
            setIntIf(2, rec.getRelationship(), rec.getRelationshipName()!=null);
            setIntIf(3, rec.getFromConcept(), rec.getFromConceptName()!=null);
            setIntIf(4, rec.getToConcept(), rec.getToConceptName()!=null);
	    setInt(5,rec.getMinNrOfConcepts());
	    setInt(6,rec.getMaxNrOfConcepts());
            setInt(7,rec.getId());
            execU();
                // Zero affected rows means no row has this id, and that is reported as a
                // SQLException rather than passing silently.
                if(getNumRows()==0) {
                throw new SQLException("Data not found");
            }
        } finally {
            cleanup();
        }
    }

    //Delete
    public void delete(int id) throws SQLException {
        try {
            // Removes the row with this id and fails with the same "Data not found" error when
            // nothing was deleted.
            open((String)getEnv(DB_REF));
            prep(DELETE_REC);
            setInt(1,id);
            execU();
                if(getNumRows()==0) {
                throw new SQLException("Data not found");
            }
        } finally {
            cleanup();
        }
    }

    //Find by Relationship
    public Collection findByRelationship(int id) throws SQLException {
        // Returns every restriction on this relation in query order, or an empty list when none
        // match, never null.
        List result= new ArrayList();
        try {
            open((String)getEnv(DB_REF));
            prep(SELECT_REC_BY_REL);
	    setInt(1, id);
            execQ();
            while(nextRow()){
                RoleRestrictionV rec=new RoleRestrictionV();
                loadRec(rec);
                result.add(rec);
            }
        } finally{
            cleanup();
        }
        return(result);
    }

    //Find by Source Concept
    public Collection findBySourceConcept(int id) throws SQLException {
        // Same flow as findByRelationship, keyed on the from concept.
        List result= new ArrayList();
        try {
            open((String)getEnv(DB_REF));
            prep(SELECT_REC_BY_SRCCONCEPT);
	    setInt(1, id);
            execQ();
            while(nextRow()){
                RoleRestrictionV rec=new RoleRestrictionV();
                loadRec(rec);
                result.add(rec);
            }
        } finally{
            cleanup();
        }
        return(result);
    }

    //Find by Target Concept
    public Collection findByTargetConcept(int id) throws SQLException {
        // Same flow as findByRelationship, keyed on the to concept.
        List result= new ArrayList();
        try {
            open((String)getEnv(DB_REF));
            prep(SELECT_REC_BY_DSTCONCEPT);
	    setInt(1, id);
            execQ();
            while(nextRow()){
                RoleRestrictionV rec=new RoleRestrictionV();
                loadRec(rec);
                result.add(rec);
            }
        } finally{
            cleanup();
        }
        return(result);
    }

    //Select
    public RoleRestrictionV find(Integer id) throws SQLException {
	// A null id returns null without touching the database.
	if (id == null) {
	    return(null);
	} else {
	    return(find(id.intValue()));
	}
    }

    //Select Name Id Map for source role of concept
    public Map getNameIdMapBySourceConcept(int id) throws SQLException {
        // Hands the base class helper the query that selects rr_id and rr_name for restrictions
        // whose from concept is id.
        return getNameIdMapById((String)getEnv(DB_REF), SELECT_ALL_IDS_BY_SRCCON, id);
    }
    //Select Name Id Map for source role of concept
    public Map getNameIdMapBySourceConcept(Integer id) throws SQLException {
	// A null id gives null instead of a map.
	if (id == null) {
	    return(null);
	} else {
	    return(getNameIdMapBySourceConcept(id.intValue()));
	}
    }

    //Select Id for source role of concept name
    public Integer getIdBySourceConceptAndName(int id,String name) throws SQLException {
        Integer retval;
        try {
	    // A null name returns null; the return still passes through finally, so cleanup runs even
	    // though open was never called.
	    if (name==null) { return(null); }
            open((String)getEnv(DB_REF));
            prep(SELECT_ID_BY_NAME_AND_SRCCON);
            setInt(1,id);
	    setString(2,name);
            execQ();
            if(nextRow()){
                // If the name occurs more than once under this concept, only the id from the first
                // row read is returned.
                retval=new Integer(getInt(1));
            }
            else{
                retval=null;
            }
        } finally {
            cleanup();
        }
        return(retval);
    }
    //Select Id for source role of concept name
    public Integer getIdBySourceConceptAndName(Integer id, String name) throws SQLException {
	if (id == null) {
	    return(null);
	} else {
	    return(getIdBySourceConceptAndName(id.intValue(),name));
	}
    }

    //Select Id for concept name
    public Integer getIdByConceptAndName(int id,String name) throws SQLException {
        Integer retval;
        try {
	    // Same flow as getIdBySourceConceptAndName, and the two queries have identical text.
	    if (name==null) { return(null); }
            open((String)getEnv(DB_REF));
            prep(SELECT_ID_BY_NAME_AND_CONCEPT);
            setInt(1,id);
	    setString(2,name);
            execQ();
            if(nextRow()){
                retval=new Integer(getInt(1));
            }
            else{
                retval=null;
            }
        } finally {
            cleanup();
        }
        return(retval);
    }
    //Select Id for concept name
    public Integer getIdByConceptAndName(Integer id, String name) throws SQLException {
	if (id == null) {
	    return(null);
	} else {
	    return(getIdByConceptAndName(id.intValue(),name));
	}
    }

    //select Id for concept
    public Collection getIdByConcept(int id) throws SQLException {
        // Collects, as Integer objects, the id of every restriction whose from concept is id.
        List aList = new ArrayList();
        try {
            open((String)getEnv(DB_REF));

            prep(SELECT_ID_BY_CONCEPT);
            setInt(1,id);
            execQ();
            while (nextRow()) {
                aList.add(new Integer(getInt(1)));
            }
        } finally {
            cleanup();
        }
        return aList;
    }
    public Collection getIdByConcept(Integer id) throws SQLException {
	// Unlike the other Integer overloads, a null id gives an empty list rather than null.
	if (id == null) {
	    return(new ArrayList());
	} else {
	    return(getIdByConcept(id.intValue()));
	}
    }
}
