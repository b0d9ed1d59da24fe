/*
 * Stateless session bean that reads and writes rows of csstatist_t as ColumnSetStatisticsV value
 * objects through the positional JDBC helpers inherited from DBBeanBase. Each public operation
 * opens the database named by the DB_REF environment entry, prepares one SQL constant, binds
 * parameters by position, runs it with execQ or execU, and calls cleanup in a finally block. The
 * create path first pulls a fresh id from the all_sq sequence through getNewId, then inserts with
 * it. Both record-returning lookups share loadRec, which reads the current row by column position.
 */
package com.fenvotra.renroren.m4.ejb;

import com.fenvotra.j2ee.ejb.DBBeanBase;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import renroren.m4.value.ColumnSetStatisticsV;

/**
 * Table backed EJB bean. No caching, no rollbacks, no
 * synchronization or anything the like, just plain
 * access to the database.
 */
public class ColumnSetStatisticsEJB extends DBBeanBase implements SessionBean {

	/* Session Context */
	private SessionContext ctx;
    
    /* DB Reference name */
    private static String DB_REF = "RenroRenDB";
     
    
    /* interface on table columns */
    public static final String SELECT_NEXTID			=	"SELECT all_sq.nextval FROM dual";
    public static final String SELECT_COLS				=	"csst_id,s.cs_id,s.cs_name,csst_all,csst_ord,csst_nom,csst_time";
    /**
     * The (+) outer join keeps a statistics row even when its column set is missing from
     * columnset_t.
     */
    public static final String SELECT_REC				=	"SELECT csst_id,s.cs_id,s.cs_name,csst_all,csst_ord,csst_nom,csst_time FROM csstatist_t t,columnset_t s WHERE(csst_id=?)AND(t.csst_csid=s.cs_id(+))";
    public static final String CREATE_REC				=	"INSERT INTO csstatist_t(csst_id,csst_csid,csst_all,csst_ord,csst_nom,csst_time) VALUES(?,?,?,?,?,?)";
	public static final String UPDATE_REC				=	"UPDATE csstatist_t SET csst_csid=?,csst_all=?,csst_ord=?,csst_nom=?,csst_time=? WHERE csst_id=?";
	public static final String DELETE_REC				=	"DELETE FROM csstatist_t WHERE csst_id=?";
	/**
	 * This is an inner join, so a statistics row whose column set is missing from columnset_t is
	 * left out.
	 */
	public static final String SELECT_REC_BY_COLUMNSET	=	"SELECT csst_id,s.cs_id,s.cs_name,csst_all,csst_ord,csst_nom,csst_time FROM csstatist_t t,columnset_t s WHERE(csst_csid=?)AND(t.csst_csid=s.cs_id)";
	public static final String SELECT_ID_BY_COLSET		=	"SELECT csst_id FROM csstatist_t WHERE csst_csid=?";
	
	
	/** MANDATORY **/

	
	/**
	 * Set the SessionContext
	 */
	public void setSessionContext(SessionContext ctx) throws RemoteException, EJBException {
		this.ctx = ctx;
	}

	public void ejbActivate() throws RemoteException, EJBException {}

	public void ejbPassivate() throws RemoteException, EJBException {}

	public void ejbRemove() throws RemoteException, EJBException {}

	/**
	 * Create the bean
	 */
	public void ejbCreate() throws CreateException, EJBException, RemoteException {}

	
	/**
	 * Request a new unique identifier (with respect to this table) for a record
	 */
	public int getNewId() throws SQLException {
		// No open here: the caller must already have opened the database, and the finally block
		// runs cleanup on it.
		try {
	    	prep(SELECT_NEXTID);
	    	execQ();
	    	// An empty result means the sequence gave no value, so this throws rather than
	    	// returning an id.
	    	if (!nextRow()) throw new SQLException("Failed to get next value from all_sq");
	    	return getInt(1);
	    } finally { cleanup(); }
	}
	
	
	/**
	 * Load the values from the databases (columns specified by SELECT_REC) into
	 * one record.
	 */
	public void loadRec(ColumnSetStatisticsV rec) throws SQLException {
	    // Positions 1 to 7 follow the column order of SELECT_REC and SELECT_REC_BY_COLUMNSET, and
	    // the caller must have moved to a row with nextRow first.
	    rec.setId(getInt(1));
	    rec.setColumnSet(getInt(2));
	    rec.setColumnSetName(getString(3));
	    rec.setNrOfRows(getInt(4));
	    rec.setNrOfOrdinalAttributes(getInt(5));
	    rec.setNrOfNominalAttributes(getInt(6));
	    rec.setNrOfTimeAttributes(getInt(7));
	}
	
	
	/**
	 * Get the value
	 */
	public ColumnSetStatisticsV find(int id) throws SQLException {
	    try {
	    	open((String)getEnv(DB_REF));
	    	prep(SELECT_REC);
	    	setInt(1,id);
	    	execQ();
	    	// Returns null when no record has this id.
	    	if (nextRow()) {
	    	    ColumnSetStatisticsV rec = new ColumnSetStatisticsV();
	    	    loadRec(rec);
	    	    return rec;
	    	} else return null;
	    } finally { cleanup(); }
	}
	
	
	/**
	 * Create a new entry
	 */
	public int create(ColumnSetStatisticsV rec) throws SQLException {
		int id;
	    try {
	    	// Retrieve the id first
	    	open((String)getEnv(DB_REF));
	    	id = getNewId();
	    	// Opens the database again, because getNewId ran cleanup in its own finally block
	    	// before returning.
	    	open((String)getEnv(DB_REF));
	    	prep(CREATE_REC);
	        // Values bind in the placeholder order of CREATE_REC, with the new sequence id first.
	        setInt(1,id);
	        setInt(2,rec.getColumnSet());
	        setInt(3,rec.getNrOfRows());
	        setInt(4,rec.getNrOfOrdinalAttributes());
	        setInt(5,rec.getNrOfNominalAttributes());
	        setInt(6,rec.getNrOfTimeAttributes());
	    	execU();
	    } finally { cleanup(); }
	    // Returns the sequence id so the caller can find the new record later.
	    return id;
	}
	
	
	/**
	 * Update a record
	 */
	public void update(ColumnSetStatisticsV rec) throws SQLException {
	    try {
	    	open((String)getEnv(DB_REF));
	    	prep(UPDATE_REC);
	        setInt(1,rec.getColumnSet());
	        setInt(2,rec.getNrOfRows());
	        setInt(3,rec.getNrOfOrdinalAttributes());
	        setInt(4,rec.getNrOfNominalAttributes());
	        setInt(5,rec.getNrOfTimeAttributes());
	        // The id binds last because the csst_id placeholder in UPDATE_REC's WHERE clause is
	        // the sixth.
	        setInt(6,rec.getId());
	    	execU();
	    	// Zero changed rows means no record has this id, and that is reported as an
	    	// SQLException.
	    	if (getNumRows()==0) throw new SQLException("Data not found");
	    } finally { cleanup(); }
	}
	
	
	/**
	 * Delete the record
	 */
	public void delete(int id) throws SQLException {
	    try {
	    	open((String)getEnv(DB_REF));
	    	prep(DELETE_REC);
	    	setInt(1,id);
	    	execU();
	    	// As in update, deleting an id that does not exist raises an SQLException.
	    	if (getNumRows()==0) throw new SQLException("Data not found");
	    } finally { cleanup(); }
	}
	
	
	/**
	 * Return a collection of all tuples searched by column set
	 */
	public Collection findByColumnSet(int colset) throws SQLException {
		// Gives back an empty list when the column set has no statistics.
		List result = new ArrayList();
	    try {
	    	open((String)getEnv(DB_REF));
	    	prep(SELECT_REC_BY_COLUMNSET);
	    	setInt(1,colset);
	    	execQ();
	    	while(nextRow()) {
	     	    ColumnSetStatisticsV rec = new ColumnSetStatisticsV();
	     	    loadRec(rec);
	    	    result.add(rec);
	    	}
	    	return result;
	    } finally { cleanup(); }
	}
	
	
	/**
	 * Get the value
	 */
	public ColumnSetStatisticsV find(Integer id) throws SQLException {
		// A null id returns null instead of failing when it is unboxed.
		if (id==null) return null;
		else return find(id.intValue());
	}
	

	/**
	 * Get a collection of identifiers from the records that
	 * are found by a search on colset.
	 */
	public Collection getIdByColumnSet(int colset) throws SQLException {
		// Collects only the csst_id values as Integer objects; the list is empty when nothing
		// matches.
		List aList = new ArrayList();
	    try {
	    	open((String)getEnv(DB_REF));
	    	prep(SELECT_ID_BY_COLSET);
	    	setInt(1,colset);
	    	execQ();
	    	while(nextRow()) aList.add(new Integer(getInt(1)));
	    } finally { cleanup(); }
	    return aList;

	}
	
}
