/*
 * Reads and writes step records in step_t and the step-to-step links in stepsequence_t, mapping
 * rows onto StepV value objects. Each data method follows the same order of calls inherited from
 * DBBeanBase: open a connection from the environment entry named by DB_REF, prepare one of the SQL
 * constants, bind parameters, run a query or update, read the rows, and call cleanup in a finally
 * block. The record queries all select SELECT_COLS in a fixed order that loadRec reads by
 * position. New ids for both steps and links come from getNewId, which needs an already open
 * connection and cleans up itself, so create and addStepSequence call open twice. Integer
 * overloads turn a null argument into null or an empty list before delegating to the int versions.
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

import renroren.m4.value.StepV;

/***********************************************************************
 *
 * Class:		StepsEJB
 * Implements:	EJB
 * Description:	DB Bean for EJB Dao
 * 
 */

public class StepsEJB extends DBBeanBase implements SessionBean {
 
	private SessionContext ctx;
	
	/**
	 * Environment key looked up through DBBeanBase.getEnv; every data method casts the result to
	 * String and passes it to open.
	 */
	private static String DB_REF = "RenroRenDB";
	
	public StepsEJB() {}

    public void setSessionContext(SessionContext ctx) throws RemoteException, EJBException {
    	this.ctx = ctx;
    }

    /**
     * Empty lifecycle callbacks: each data method below opens its connection and calls cleanup
     * within the same call.
     */
    public void ejbActivate() throws RemoteException, EJBException {}
    public void ejbPassivate() throws RemoteException, EJBException {}
    public void ejbRemove() throws RemoteException, EJBException {}
    public void ejbCreate() throws CreateException, EJBException, RemoteException {}

	// Queries
	
	public final static String SELECT_NEXTID =
	    "SELECT all_sq.nextval FROM dual";

	/**
	 * Column order is fixed: loadRec reads positions 1 to 12 by index, so adding or reordering
	 * columns here needs the same change there. Columns 3, 4, 6, 7, 10 and 11 come from the joined
	 * case, operator and chain tables.
	 */
	public final static String SELECT_COLS =
	    "st_id,st_name,ca.ca_id," +
	    "ca.ca_name,st_nr,o.op_id,o.op_name,st_loopnr,st_multistepcond,ch.ch_id," +
	    "ch.ch_name,st_valid";
		
	/**
	 * The (+) markers are Oracle outer joins, so a step is returned even when its case, operator
	 * or chain row is missing; the joined id and name columns are then null.
	 */
	public final static String SELECT_REC =
	    "SELECT " + SELECT_COLS + " FROM" + 
		"\t\tstep_t s ," +
		"\t\t\tcase_t ca ," +
		"\t\t\toperator_t o ," +
		"\t\t\tchain_t ch " +
		"WHERE  " +
		"st_id=? AND" +
		"\t\ts.st_caid=ca.ca_id (+) AND" +
		"\t\ts.st_opid=o.op_id (+) AND" +
		"\t\ts.st_chid=ch.ch_id (+)";
	
	public final static String CREATE_REC =
		"INSERT INTO step_t(st_id,st_name,st_caid,st_nr,st_opid,st_loopnr,st_multistepcond,st_chid) VALUES(?,?,?,?,?,?,?,?)";
	
	public final static String UPDATE_REC =
	    "UPDATE step_t SET st_name=?,st_caid=?,st_nr=?,st_opid=?,st_loopnr=?,st_multistepcond=?,st_chid=? WHERE st_id=?";
		
	public final static String DELETE_REC =
	    "DELETE FROM step_t WHERE st_id=?";
				
	public final static String SELECT_REC_BY_CASE =
	    "SELECT " + SELECT_COLS + " FROM" + 
		"\t\tstep_t s ," +
		"\t\t\tcase_t ca ," +
		"\t\t\toperator_t o ," +
		"\t\t\tchain_t ch " +
		"WHERE  " +
		"st_caid=? AND" +
		"\t\ts.st_caid=ca.ca_id (+) AND" +
		"\t\ts.st_opid=o.op_id (+) AND" +
		"\t\ts.st_chid=ch.ch_id (+)";
			
	public final static String SELECT_REC_BY_OPERATOR =
	    "SELECT " + SELECT_COLS + " FROM" + 
		"\t\tstep_t s ," +
		"\t\t\tcase_t ca ," +
		"\t\t\toperator_t o ," +
		"\t\t\tchain_t ch " +
		"WHERE  " +
		"st_opid=? AND" +
		"\t\ts.st_caid=ca.ca_id (+) AND" +
		"\t\ts.st_opid=o.op_id (+) AND" +
		"\t\ts.st_chid=ch.ch_id (+)";

	public final static String SELECT_REC_BY_CHAIN =
	    "SELECT " + SELECT_COLS + " FROM" + 
		"\t\tstep_t s ," +
		"\t\t\tcase_t ca ," +
		"\t\t\toperator_t o ," +
		"\t\t\tchain_t ch " +
		"WHERE  " +
		"st_chid=? AND" +
		"\t\ts.st_caid=ca.ca_id (+) AND" +
		"\t\ts.st_opid=o.op_id (+) AND" +
		"\t\ts.st_chid=ch.ch_id (+)";
		
	/**
	 * The bound id is matched against the predecessor column of stepsequence_t and the rows
	 * returned are its successor steps; with a link from step 5 to step 8, binding 5 yields step
	 * 8.
	 */
	public final static String SELECT_REC_BY_PRED =
	    "SELECT " + SELECT_COLS + " FROM" + 
		"\t\tstepsequence_t x ," +
		"\t\t\tstep_t s ," +
		"\t\t\tcase_t ca ," +
		"\t\t\toperator_t o ," +
		"\t\t\tchain_t ch " +
		"WHERE\t" +
		"x.sts_stid=? AND" +
		"\t\tx.sts_successorstid=s.st_id AND" +
		"\t\ts.st_caid=ca.ca_id (+) AND" +
		"\t\ts.st_opid=o.op_id (+) AND" +
		"\t\ts.st_chid=ch.ch_id (+)";
		
	/**
	 * Mirror of SELECT_REC_BY_PRED: binding a successor id returns the steps that link to it; with
	 * the link from 5 to 8, binding 8 yields step 5.
	 */
	public final static String SELECT_REC_BY_SUCC =
	    "SELECT " + SELECT_COLS + " FROM" + 
		"\t\tstepsequence_t x ," +
		"\t\t\tstep_t s ," +
		"\t\t\tcase_t ca ," +
		"\t\t\toperator_t o ," +
		"\t\t\tchain_t ch " +
		"WHERE\t" +
		"x.sts_successorstid=? AND" +
		"\t\tx.sts_stid=s.st_id AND" +
		"\t\ts.st_caid=ca.ca_id (+) AND" +
		"\t\ts.st_opid=o.op_id (+) AND" +
		"\t\ts.st_chid=ch.ch_id (+)";
			
	/**
	 * Selects id and name for the map that getNameIdMapById builds.
	 */
	public final static String SELECT_ALL_IDS_BY_CASE =
	    "SELECT st_id,st_name FROM step_t WHERE st_caid=?";

	public final static String ADD_STEP_SEQUENCE =
	    "INSERT INTO stepsequence_t(sts_id,sts_stid,sts_successorstid) VALUES(?,?,?)";

	/**
	 * Deletes every link between the given pair, so duplicate links are removed together.
	 */
	public final static String REM_STEP_SEQUENCE =
	    "DELETE FROM stepsequence_t WHERE(sts_stid=?)AND(sts_successorstid=?)";
			
	public final static String SELECT_ID_BY_NAME_AND_CASE =
	    "SELECT st_id FROM step_t WHERE(st_caid=?)AND(st_name=?)";

	public final static String SELECT_ID_BY_CASE =
	    "SELECT st_id FROM step_t WHERE st_caid=?";

	public final static String SELECT_ID_BY_CHAIN =
	    "SELECT st_id FROM step_t WHERE st_chid=?";
		
	public final static String SELECT_NAME_BY_CHAIN =
	    "SELECT st_name FROM step_t WHERE st_chid=?";

	public final static String SELECT_SUCCESSORID_BY_STEP =
	    "SELECT sts_successorstid FROM stepsequence_t WHERE sts_stid=?";
		
	public final static String SELECT_PREDECESSORID_BY_STEP =
	    "SELECT sts_stid FROM stepsequence_t WHERE sts_successorstid=?";
	
	public final static String SELECT_VALIDITY = 
		"SELECT st_valid FROM step_t WHERE st_id=?";
		
	// Expects the connection to be opened by the caller; cleans it up afterwards.
	public int getNewId() throws SQLException {
		try {
			prep(SELECT_NEXTID);
			
			execQ();
			
			if (nextRow()) {
				// The return inside try still runs the finally block, so cleanup happens on
				// success too.
				return getInt(1);
			}
		} finally { cleanup(); }
		
		// Reached only when the sequence query produced no row.
		throw new SQLException("Failed to get next value from all_sq");
	}

	public void loadRec(StepV rec) throws SQLException {
		// Extract Record
			
		rec.setId(getInt(1));
		rec.setName(getString(2));
		rec.setMmCase(getInt(3));
		rec.setMmCaseName(getString(4));
		rec.setStepNr(getInt(5)); 
		rec.setOperator(getInt(6));
		rec.setOperatorName(getString(7)); 
		rec.setLoopNr(getInt(8)); 
		rec.setMultiStepCondition(getString(9)); 
		rec.setChain(getInt(10)); 
		rec.setChainName(getString(11));
		// Validity is true only for the exact text YES; any other stored value reads as false.
		rec.setValid(getString(12).equals("YES")); 
	}
		
	public StepV find(int id) throws SQLException {
		
		try {
			open((String) DBBeanBase.getEnv(DB_REF));
			prep(SELECT_REC);
			setInt(1,id); 
			
			execQ();
			
			// Only the first row is read; no row gives null rather than an exception.
			if (nextRow()) {
				StepV rec = new StepV();
				loadRec(rec);
				return rec;
			} else {
				return null;
			}
		} finally { cleanup(); }
				
	}
	
	public int create(StepV rec) throws SQLException {
		
		int id;
		
		try {
			open((String) DBBeanBase.getEnv(DB_REF));
			
			// getNewId runs cleanup in its own finally block before returning, which is why the
			// connection is opened again before the insert is prepared.
			id = getNewId(); 
		
			open((String) DBBeanBase.getEnv(DB_REF));
			prep(CREATE_REC);
			
			setInt(1,id);
			setString(2,rec.getName());
			// Whether the case id is bound as given depends on the matching name being non-null,
			// not on the id itself; setIntIf decides what is bound otherwise. Operator and chain
			// below follow the same pattern.
			setIntIf(3,rec.getMmCase(),rec.getMmCaseName() != null);
			setInt(4,rec.getStepNr());
			setIntIf(5,rec.getOperator(),rec.getOperatorName() != null);
			setInt(6,rec.getLoopNr());
			setString(7,rec.getMultiStepCondition());
			setIntIf(8,rec.getChain(),rec.getChainName() != null);
			execU();
		} finally { cleanup(); }
		
		// The new id is returned only after the insert ran and cleanup finished; an exception from
		// either skips the return.
		return id;
	}
	
	public void update(StepV rec) throws SQLException {
		
		try {
			open((String) DBBeanBase.getEnv(DB_REF));
			prep(UPDATE_REC);
		
			setString(1,rec.getName());
			setIntIf(2,rec.getMmCase(), rec.getMmCaseName() != null);
			setInt(3,rec.getStepNr());
			setIntIf(4,rec.getOperator(),rec.getOperatorName() != null);
			setInt(5,rec.getLoopNr());
			setString(6,rec.getMultiStepCondition());
			setIntIf(7,rec.getChain(),rec.getChainName() != null);
			// The id goes last because it fills the WHERE placeholder, the eighth in UPDATE_REC.
			setInt(8,rec.getId());
			
			execU();
			
			// A zero row count means no step had this id; it is reported as an SQLException,
			// unlike find, which returns null.
			if (getNumRows() == 0) {
				throw new SQLException("Data not found");
			}
		} finally { cleanup(); }
	}
	
	public void delete(int id) throws SQLException {
		
		try {
			open((String) DBBeanBase.getEnv(DB_REF));
			
			prep(DELETE_REC);
			
			setInt(1,id); 
			
			execU();
			
			// As in update, a missing id surfaces as an SQLException rather than passing silently.
			if (getNumRows() == 0) {
				throw new SQLException("Data not found");
			}
		} finally { cleanup(); }
	}
	
	public Boolean getValidity( int id) throws SQLException {		
		
		try {
			open((String) DBBeanBase.getEnv(DB_REF));
			prep(SELECT_VALIDITY);
			setInt(1,id); 
			
			execQ();
			
			if (nextRow()) {
				// Uses the same YES rule as loadRec, and returns null when no step has this id, so
				// callers can tell true, false and absent apart.
				return new Boolean(getString(1).equals("YES"));
			} else {
				return null;
			}
		} finally { cleanup(); }		
	}
	
	/**
	 * Each find-by method builds a fresh list and returns it even when empty, never null.
	 */
	public Collection findByCase(int id) throws SQLException {
		List result = new ArrayList();
		
		try {
			open((String) DBBeanBase.getEnv(DB_REF));
			prep(SELECT_REC_BY_CASE);
			setInt(1, id);
			
			execQ();
			
			while(nextRow()) {
				StepV rec = new StepV();
				loadRec(rec);
				result.add(rec);
			}
		} finally { cleanup(); }
		
		return result;
	}

	public Collection findByOperator(int id) throws SQLException {
		List result = new ArrayList();
		
		try {
			open((String) DBBeanBase.getEnv(DB_REF));
			prep(SELECT_REC_BY_OPERATOR);
			setInt(1,id); 
			
			execQ();
			
			while(nextRow()) {
				StepV rec = new StepV();
				loadRec(rec);
				result.add(rec);
			}
		} finally { cleanup(); }
		
		return result;
	}
	
	public Collection findByChain(int id) throws SQLException {
		List result = new ArrayList();
		
		try {
			open((String) DBBeanBase.getEnv(DB_REF));
			prep(SELECT_REC_BY_CHAIN);
			setInt(1,id); 
			
			execQ();
			
			while(nextRow()) {
				StepV rec = new StepV();
				loadRec(rec);
				result.add(rec);
			}
		} finally { cleanup(); }
		
		return result;
	}
	
	/**
	 * Returns the successors of the given step, following SELECT_REC_BY_PRED.
	 */
	public Collection findByPredecessor(int id) throws SQLException {
		List result = new ArrayList();
		
		try {
			open((String) DBBeanBase.getEnv(DB_REF));
			prep(SELECT_REC_BY_PRED);
			setInt(1,id); 
			
			execQ();
			
			while(nextRow()) {
				StepV rec = new StepV();
				loadRec(rec);
				result.add(rec);
			}
		} finally { cleanup(); }
		
		return result;
	}
	
	/**
	 * Returns the predecessors of the given step, following SELECT_REC_BY_SUCC.
	 */
	public Collection findBySuccessor(int id) throws SQLException {
		List result = new ArrayList();
		
		try {
			open((String) DBBeanBase.getEnv(DB_REF));
			prep(SELECT_REC_BY_SUCC);
			setInt(1,id); 
			
			execQ();
			
			while(nextRow()) {
				StepV rec = new StepV();
				loadRec(rec);
				result.add(rec);
			}
		} finally { cleanup(); }
		
		return result;
	}
	
	
	public StepV find(Integer id) throws SQLException {
		if (id == null) return null;
		return find(id.intValue());
	}
	
	
	public Map getNameIdMapByCase(int id) throws SQLException {
		// Connection handling for this lookup happens inside getNameIdMapById, which receives the
		// environment value, the query and the id.
		return getNameIdMapById((String) DBBeanBase.getEnv(DB_REF),SELECT_ALL_IDS_BY_CASE,id);
	}

	public Map getNameIdMapByCase(Integer id) throws SQLException {
		// A null id gives null here, unlike the collection overloads below, which give an empty
		// list.
		if (id == null) return null;
		return getNameIdMapByCase(id.intValue());
	}

	public void addStepSequence(int thisStepId, int nextStepId) throws SQLException {	
		
		try {
		open((String) DBBeanBase.getEnv(DB_REF));
		// Link ids come from the same all_sq sequence as step ids, and the second open below is
		// needed for the same reason as in create.
		int id = getNewId();
		
		open((String) DBBeanBase.getEnv(DB_REF));
		prep(ADD_STEP_SEQUENCE);
		
		setInt(1,id);
	    setInt(2,thisStepId);
	    // A nextStepId of 0 is treated as no successor: the condition is false, so setIntIf
	    // decides what is bound instead of the number 0.
	    setIntIf(3,nextStepId,nextStepId != 0);
		execU();
		
		} finally { cleanup(); }
	}
	
	
	public void removeStepSequence(int thisStepId, int nextStepId) throws SQLException {	
		
		try {
		open((String) DBBeanBase.getEnv(DB_REF));
		prep(REM_STEP_SEQUENCE);
		setInt(1,thisStepId);
	    setInt(2,nextStepId);		
		// Unlike delete, the affected row count is not checked, so removing an absent link raises
		// no error.
		execU();
		} finally { cleanup(); }
	}
	
	
	public Integer getIdByCaseAndName(int id, String name)
	throws SQLException {
		
		// A null name returns null without opening a connection.
		if (name == null) return null;
		try {
			open((String) DBBeanBase.getEnv(DB_REF));
			prep(SELECT_ID_BY_NAME_AND_CASE);
			setInt(1,id);
			setString(2,name); 
			
			execQ();
			
			// If several steps in the case share the name, only the first row's id is returned,
			// and without ORDER BY which one is first is not fixed.
			if (nextRow()) {
				return new Integer(getInt(1));
			}
		} finally { cleanup(); }
		
		// Reached when no step in the case has this name.
		return null;
	}

	public Integer getIdByCaseAndName(Integer id, String name)
	throws SQLException {
		
		if (id == null) return null;
		return getIdByCaseAndName(id.intValue(),name);
	}

	public Collection getIdByCase(int id)
	throws SQLException {
		List aList = new ArrayList();
		try {
			open((String) DBBeanBase.getEnv(DB_REF));
			prep(SELECT_ID_BY_CASE);
			setInt(1,id);
			execQ();
			while(nextRow()) {
				aList.add(new Integer(getInt(1)));
			}
		} finally { cleanup(); }
		return aList;
	}

	public Collection getIdByCase(Integer id)
	throws SQLException {
		// A null id gives an empty list so callers can iterate without a null check.
		if (id == null) return new ArrayList();
		return getIdByCase(id.intValue());
	}
	
	public Collection getIdByChain(int id)
	throws SQLException {
		List aList = new ArrayList();
		try {
			open((String) DBBeanBase.getEnv(DB_REF));
			prep(SELECT_ID_BY_CHAIN);
			setInt(1,id);
			execQ();
			while(nextRow()) {
				aList.add(new Integer(getInt(1)));
			}
		} finally { cleanup(); }
		return aList;
	}

	public Collection getIdByChain(Integer id)
	throws SQLException {
		if (id == null) return new ArrayList();
		return getIdByChain(id.intValue());
	}
	
	public Collection getNameByChain(int id)
	throws SQLException {
		List aList = new ArrayList();
		try {
			open((String) DBBeanBase.getEnv(DB_REF));
			prep(SELECT_NAME_BY_CHAIN);
			setInt(1,id);
			execQ();
			while(nextRow()) {
				aList.add(getString(1));
			}
		} finally { cleanup(); }
		return aList;
	}

	public Collection getNameByChain(Integer id)
	throws SQLException {
		if (id == null) return new ArrayList();
		return getNameByChain(id.intValue());
	}
	
	/**
	 * Reads successor ids straight from stepsequence_t without joining step_t, unlike
	 * findByPredecessor, which returns full records.
	 */
	public Collection getSuccessorIdByStep(int id)
	throws SQLException {
		List aList = new ArrayList();
		try {
			open((String) DBBeanBase.getEnv(DB_REF));
			prep(SELECT_SUCCESSORID_BY_STEP);
			setInt(1,id);
			execQ();
			while(nextRow()) {
				aList.add(new Integer(getInt(1)));
			}
		} finally { cleanup(); }
		return aList;
	}

	public Collection getSuccessorIdByStep(Integer id)
	throws SQLException {
		if (id == null) return new ArrayList();
		return getSuccessorIdByStep(id.intValue());
	}
	
	/**
	 * Reads predecessor ids straight from stepsequence_t, the id-only counterpart of
	 * findBySuccessor.
	 */
	public Collection getPredecessorIdByStep(int id)
	throws SQLException {
		List aList = new ArrayList();
		try {
			open((String) DBBeanBase.getEnv(DB_REF));
			prep(SELECT_PREDECESSORID_BY_STEP);
			setInt(1,id);
			execQ();
			while(nextRow()) {
			aList.add(new Integer(getInt(1)));
			}
		} finally { cleanup(); }
		return aList;
	}
	
	public Collection getPredecessorIdByStep(Integer id)
	throws SQLException {
		if (id == null) return new ArrayList();
		return getPredecessorIdByStep(id.intValue());
	}
}
