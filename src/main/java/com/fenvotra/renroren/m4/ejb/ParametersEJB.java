/*
 * Session bean that creates, updates, deletes and looks up rows of parameter_t through statement
 * helpers inherited from DBBeanBase. Each database method resolves a connection name with
 * getEnv(DB_REF) and passes it to open. It then prepares one of the SQL constants, binds values by
 * position, runs the statement and reads rows, and calls cleanup in a finally block. Full records
 * come back as ParameterV objects filled by loadRec, with step and operator names joined in. The
 * other lookups return only par_id values, as one Integer or a Collection of Integers. The Integer
 * overloads turn a null id into null or an empty list and otherwise delegate to the int versions.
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

import renroren.m4.value.ParameterV;

/**
 * The inherited helpers act on one implicit current statement and result, since no handle is
 * passed between them. Each method therefore finishes and cleans up one statement before the next
 * is prepared.
 */
public class ParametersEJB
extends DBBeanBase
implements SessionBean {

	private SessionContext ctx;

	/**
	 * Key looked up through DBBeanBase.getEnv before every open; the looked-up value is cast to
	 * String, so it must resolve to a String or the cast throws ClassCastException.
	 */
	private static String DB_REF = "RenroRenDB";

	public void setSessionContext(SessionContext ctx)
	throws RemoteException, EJBException {
		this.ctx = ctx;
	}

	/**
	 * Activation, passivation, removal and creation do no work here; every query method below ends
	 * with cleanup in its own finally block, so no statement is left open between calls.
	 */
	public void ejbActivate() 
	throws RemoteException, EJBException {
	}

	public void ejbPassivate()
	throws RemoteException, EJBException { 
	}

	public void ejbRemove()
	throws RemoteException, EJBException {
	}

	public void ejbCreate()
    throws CreateException, EJBException, java.rmi.RemoteException {
	}

	/**
	 * Draws the next value of sequence all_sq through the one-row table dual; each call uses up a
	 * value, so ids are unique but can have gaps, for example when the insert that follows fails.
	 */
	public static final String SELECT_NEXTID = 
		"SELECT all_sq.nextval FROM dual";

	/**
	 * Does not call open itself, so the caller must have opened a connection first; its finally
	 * runs cleanup, which is why create opens again before the insert. An empty result raises
	 * SQLException instead of returning a default such as 0.
	 */
	public int getNewId()
	throws SQLException {
		int result;
		try
		{
			prep(SELECT_NEXTID);
			execQ();
			if (!nextRow())
				throw new SQLException("Failed to get next value from all_sq");
			result = getInt(1);
		} 
		finally { cleanup(); }
		return result;
	}

	/** Select all columns with the following names. */
	public static final String SELECT_COLS = 
		  "par_id,par_name,par_objid,par_objtype,o.op_id,o.op_name,par_type,par_nr,s.st_id,s.st_name,par_stloopnr";

	/**
	 * Inner joins on step_t and operator_t, so a parameter whose par_stid or par_opid has no
	 * matching row is not returned at all; the select list order is the order loadRec reads.
	 */
	public static final String SELECT_REC = 
		"SELECT par_id,par_name,par_objid,par_objtype,o.op_id,o.op_name,par_type,par_nr,s.st_id,s.st_name,par_stloopnr FROM parameter_t p,step_t s,operator_t o WHERE(par_id=?)AND(p.par_stid=s.st_id)AND(p.par_opid=o.op_id)";

	/**
	 * Copies the current row into rec by column position, so it may only run after nextRow
	 * returned true, and only on a query whose select list matches SELECT_REC. Position 5 is
	 * o.op_id (operator), 6 its name, 9 s.st_id (step) and 10 its name; adding or moving a select
	 * column shifts every later index.
	 */
	public void loadRec(ParameterV rec)
	throws SQLException {
		rec.setId(getInt(1));
		rec.setName(getString(2));
		rec.setObjectId(getInt(3));
		rec.setObjectType(getString(4));
		rec.setOperator(getInt(5));
		rec.setOperatorName(getString(6));
		rec.setType(getString(7));
		rec.setParameterNr(getInt(8));
		rec.setStep(getInt(9));
		rec.setStepName(getString(10));
		rec.setStepLoopNr(getInt(11));
	}

	/**
	 * Returns null when no row matches, including when the step or operator join finds nothing; a
	 * ParameterV is built only once a row is present, and cleanup runs on both paths.
	 */
	public ParameterV find(int id)
	throws SQLException {
		ParameterV result;
		try
		{
			open((String)DBBeanBase.getEnv(DB_REF));
			prep(SELECT_REC);
			setInt(1, id);
			execQ();
			if (!nextRow())
				return null;

			result = new ParameterV();
			loadRec(result);
		} 
		finally { cleanup(); }
		return result;

	}

	/**
	 * par_id is the first placeholder and is bound from the sequence, not from rec.getId(); the
	 * other eight follow the listed column order.
	 */
	public static final String CREATE_REC = 
		"INSERT INTO parameter_t(par_id,par_name,par_objid,par_objtype,par_opid,par_type,par_nr,par_stid,par_stloopnr) VALUES(?,?,?,?,?,?,?,?,?)";

	/**
	 * Returns the generated id; rec itself is never given that id, so callers that need it must
	 * use the return value. Example: if all_sq yields 1001, the row is inserted with par_id 1001
	 * and 1001 is returned.
	 */
	public int create(final ParameterV rec) 
	throws SQLException
	{
		int newId;
		try
		{
			// getNewId reads through an already open connection, so open has to come before it.
			open((String)DBBeanBase.getEnv(DB_REF));
			newId = getNewId();
			
			// getNewId cleans up, so open again
			open((String)DBBeanBase.getEnv(DB_REF));
			prep(CREATE_REC);
			setInt(1, newId);
			// Positions 2 to 9 must follow the column list of CREATE_REC: operator at 5 goes to
			// par_opid and step at 8 to par_stid.
			setString(2, rec.getName());
			setInt(3, rec.getObjectId());
			setString(4, rec.getObjectType ());
			setInt(5, rec.getOperator());
			setString(6, rec.getType ());
			setInt(7, rec.getParameterNr());
			setInt(8, rec.getStep());
			setInt(9, rec.getStepLoopNr());

			// If the insert fails, the exception propagates after cleanup and the sequence value
			// already drawn is not used again.
			execU ();
		} 
		finally { cleanup(); }

		return newId;
	}

	/**
	 * par_id is the last placeholder here, unlike CREATE_REC where it is first, so every field
	 * shifts one position down compared with create.
	 */
	public static final String UPDATE_REC = 
		"UPDATE parameter_t SET par_name=?,par_objid=?,par_objtype=?,par_opid=?,par_type=?,par_nr=?,par_stid=?,par_stloopnr=? WHERE par_id=?";

	/**
	 * Writes all eight non-key columns from rec, so a field left unset in rec overwrites the
	 * stored value with whatever its getter returns. Example: for rec id 42, positions 1 to 8 take
	 * its fields and position 9 takes 42.
	 */
	public void update(final ParameterV rec)
	throws SQLException {
		try
		{
			open((String)DBBeanBase.getEnv(DB_REF));
			prep(UPDATE_REC);
			setString(1, rec.getName());
			setInt(2, rec.getObjectId());
			setString(3, rec.getObjectType ());
			setInt(4, rec.getOperator());
			setString(5, rec.getType ());
			setInt(6, rec.getParameterNr());
			
			setInt(7, rec.getStep());
			setInt(8, rec.getStepLoopNr());
			setInt(9, rec.getId());

			execU ();
			
			// A row count of zero means no row has that par_id; throwing turns what would be a
			// silent no-op into an error for the caller.
			if(getNumRows () == 0) throw new SQLException ("Data not found");
		} 
		finally { cleanup(); }
	}

	public static final String DELETE_REC = 
		"DELETE FROM parameter_t WHERE par_id=?";

	/**
	 * Follows the same not-found rule as update: deleting an id that is not present throws
	 * SQLException instead of succeeding quietly.
	 */
	public void delete(int id) throws SQLException
	{
		try
		{
			open((String)DBBeanBase.getEnv(DB_REF));
			prep(DELETE_REC);
			setInt(1, id);
			
			execU ();
			
			if(getNumRows () == 0) throw new SQLException ("Data not found");
			
		} 
		finally { cleanup(); }
	}

	public static final String SELECT_REC_BY_OPERATOR = 
		"SELECT par_id,par_name,par_objid,par_objtype,o.op_id,o.op_name,par_type,par_nr,s.st_id,s.st_name,par_stloopnr FROM parameter_t p,step_t s,operator_t o WHERE(par_opid=?)AND(p.par_stid=s.st_id)AND(p.par_opid=o.op_id)";

	/**
	 * Returns every parameter of the operator, each fully loaded through loadRec; no match gives
	 * an empty list, not null. Row order is whatever the database returns, as the query has no
	 * ORDER BY.
	 */
	public Collection findByOperator(int id) throws SQLException
	{
		List result = new ArrayList();
		try
		{
			open((String)DBBeanBase.getEnv(DB_REF));
			prep(SELECT_REC_BY_OPERATOR);
			setInt(1, id);
			execQ();
			while (nextRow())
			{
				ParameterV rec = new ParameterV();
				loadRec(rec);
				result.add(rec);
			}
			// Returning inside try still runs cleanup before the caller receives the list.
			return result;
		} 
		finally { cleanup(); }
	}	

	public static final String SELECT_REC_BY_STEP = 
		"SELECT par_id,par_name,par_objid,par_objtype,o.op_id,o.op_name,par_type,par_nr,s.st_id,s.st_name,par_stloopnr FROM parameter_t p,step_t s,operator_t o WHERE(par_stid=?)AND(p.par_stid=s.st_id)AND(p.par_opid=o.op_id)";

	/**
	 * Works like findByOperator but filters on par_stid; the joins still leave out parameters
	 * whose operator row is missing.
	 */
	public Collection findByStep(int id) throws SQLException
	{
		List result = new ArrayList();
		try
		{
			open((String)DBBeanBase.getEnv(DB_REF));
			prep(SELECT_REC_BY_STEP);
			setInt(1, id);
			execQ();
			while (nextRow())
			{
				ParameterV rec = new ParameterV();
				loadRec(rec);
				result.add(rec);
			}
			return result;
		} 
		finally { cleanup(); }
	}	

	
	/**
	 * A null id yields null, the same result find(int) gives when no row matches.
	 */
	public ParameterV find(Integer id)
	throws SQLException {
		if(id == null) return null;
		else return find(id.intValue());
	}

	/**
	 * Passed with the step id to the inherited getNameIdMapById, which builds the returned map
	 * from the par_id and par_name columns.
	 */
	public static final String SELECT_ALL_IDS_BY_STEP = "SELECT par_id,par_name FROM parameter_t WHERE par_stid=?";

	public Map getNameIdMapByStep (int id)
	throws SQLException {
		return getNameIdMapById ((String)DBBeanBase.getEnv(DB_REF), SELECT_ALL_IDS_BY_STEP, id);
	}

	/**
	 * Unlike the Collection lookups below, a null step id gives null here, not an empty
	 * collection.
	 */
	public Map getNameIdMapByStep (Integer id)
	throws SQLException {
		if(id == null) return null;
		else return getNameIdMapByStep (id.intValue());
	}
	
	public static final String SELECT_ID_BY_NAME_AND_STEP = "SELECT par_id FROM parameter_t WHERE(par_stid=?)AND(par_name=?)";

	/**
	 * Returns the par_id of the parameter with this name in the step, or null when name is null or
	 * nothing matches. The null check comes before open, and cleanup in finally still runs. If
	 * several rows share the name, only the first returned row is used, and without ORDER BY which
	 * one that is is not fixed.
	 */
	public Integer getIdByStepAndName (int id, String name)
	throws SQLException {
		try
		{
			if (name == null)
				return null;

			open((String)DBBeanBase.getEnv(DB_REF));
			prep(SELECT_ID_BY_NAME_AND_STEP);
			setInt(1, id);
			setString(2, name);
			execQ();
			if (nextRow())
				return new Integer(getInt(1));
		} 
		finally { cleanup(); }
		return null;
	}

	public Integer getIdByStepAndName (Integer id, String name)
	throws SQLException {
		if(id==null) return null;
		else return getIdByStepAndName (id.intValue(),name);
	}
	
	/**
	 * Returns ids only, not names, unlike SELECT_ALL_IDS_BY_STEP.
	 */
	public static final String SELECT_ID_BY_STEP = "SELECT par_id FROM parameter_t WHERE par_stid=?";

	/**
	 * Collects every par_id of the step as Integer objects in database order; a step with no
	 * parameters gives an empty list.
	 */
	public Collection getIdByStep(int id)
	throws SQLException {
		List aList = new ArrayList ();
		try
		{
			open((String)DBBeanBase.getEnv(DB_REF));
			prep(SELECT_ID_BY_STEP);
			setInt(1, id);
			execQ();
			while (nextRow())
				aList.add(new Integer(getInt(1)));
		} 
		finally { cleanup(); }
		return aList;
	}

	/**
	 * A null step id gives an empty list, the same shape as a step without parameters, so callers
	 * can iterate without a null check.
	 */
	public Collection getIdByStep(Integer id)
	throws SQLException {
		if(id==null) return new ArrayList ();
		else return getIdByStep (id.intValue());
	}

	
	/**
	 * Keeps only par_type 'IN'; getOutputIdByStep runs the same filter with 'OUT', and rows with
	 * any other par_type appear only through getIdByStep.
	 */
	public static final String SELECT_INPUT_ID_BY_STEP = "SELECT par_id FROM parameter_t WHERE(par_stid=?)AND(par_type='IN')";

	public Collection getInputIdByStep(int id)
	throws SQLException {
		List aList = new ArrayList ();
		try
		{
			open((String)DBBeanBase.getEnv(DB_REF));
			prep(SELECT_INPUT_ID_BY_STEP);
			setInt(1, id);
			execQ();
			while (nextRow())
				aList.add(new Integer(getInt(1)));
		} 
		finally { cleanup(); }
		return aList;
	}

	public Collection getInputIdByStep(Integer id)
	throws SQLException {
		if(id==null) return new ArrayList ();
		else return getInputIdByStep (id.intValue());
	}

	public static final String SELECT_OUTPUT_ID_BY_STEP = "SELECT par_id FROM parameter_t WHERE(par_stid=?)AND(par_type='OUT')";

	public Collection getOutputIdByStep(int id)
	throws SQLException {
		List aList = new ArrayList ();
		try
		{
			open((String)DBBeanBase.getEnv(DB_REF));
			prep(SELECT_OUTPUT_ID_BY_STEP);
			setInt(1, id);
			execQ();
			while (nextRow())
				aList.add(new Integer(getInt(1)));
		} 
		finally { cleanup(); }
		return aList;
	}

	public Collection getOutputIdByStep(Integer id)
	throws SQLException {
		if(id==null) return new ArrayList ();
		else return getOutputIdByStep (id.intValue());
	}

	/**
	 * id is matched against par_objid, not par_id, and restricted to par_objtype 'V'; the join
	 * keeps only parameters whose step has st_caid equal to the case id.
	 */
	public static final String SELECT_ID_BY_VALUE_AND_CASE = "SELECT par_id FROM parameter_t p, step_t s WHERE(p.par_objid=?)AND(p.par_objtype='V')AND(p.par_stid=s.st_id)AND(s.st_caid=?)";

	/**
	 * Binds the object id first and the case id second, in placeholder order; swapping them would
	 * silently return rows for the wrong object or case.
	 */
	public Collection getIdByValueAndCase (int id, int caseId)
	throws SQLException {
		List aList = new ArrayList ();
		try
		{
			open((String)DBBeanBase.getEnv(DB_REF));
			prep(SELECT_ID_BY_VALUE_AND_CASE);
			setInt(1, id);
			setInt(2, caseId);
			execQ();
			while (nextRow())
				aList.add(new Integer(getInt(1)));
		} 
		finally { cleanup(); }
		return aList;
	}

	/**
	 * A null id gives an empty list without touching the database.
	 */
	public Collection getIdByValueAndCase (Integer id, Integer caseId)
	throws SQLException {
		if (id==null) return new ArrayList ();
		else return getIdByValueAndCase (id.intValue(),caseId.intValue());
	}
	
	/**
	 * Same shape as the 'V' lookup, with par_objtype 'CON'; the input and output variants below
	 * add par_type 'IN' or 'OUT' to the filter.
	 */
	public static final String SELECT_ID_BY_CONCEPT_AND_CASE = "SELECT par_id FROM parameter_t p, step_t s WHERE(p.par_objid=?)AND(p.par_objtype='CON')AND(p.par_stid=s.st_id)AND(s.st_caid=?)";

	public Collection getIdByConceptAndCase (int id, int caseId)
	throws SQLException {
		List aList = new ArrayList ();
		try
		{
			open((String)DBBeanBase.getEnv(DB_REF));
			prep(SELECT_ID_BY_CONCEPT_AND_CASE);
			setInt(1, id);
			setInt(2, caseId);
			execQ();
			while (nextRow())
				aList.add(new Integer(getInt(1)));
		} 
		finally { cleanup(); }
		return aList;
	}

	public Collection getIdByConceptAndCase (Integer id, Integer caseId)
	throws SQLException {
		if (id==null) return new ArrayList ();
		else return getIdByConceptAndCase (id.intValue(),caseId.intValue());
	}

	
	public static final String SELECT_INPUT_ID_BY_CONCEPT_AND_CASE = "SELECT par_id FROM parameter_t p, step_t s WHERE(p.par_objid=?)AND(p.par_objtype='CON')AND(p.par_type='IN')AND(p.par_stid=s.st_id)AND(s.st_caid=?)";

	/**
	 * Example: for concept 7 in case 3, only parameters with par_objid 7, type 'CON', par_type
	 * 'IN' and a step whose st_caid is 3 are returned.
	 */
	public Collection getInputIdByConceptAndCase (int id, int caseId)
	throws SQLException {
		List aList = new ArrayList ();
		try
		{
			open((String)DBBeanBase.getEnv(DB_REF));
			prep(SELECT_INPUT_ID_BY_CONCEPT_AND_CASE);
			setInt(1, id);
			setInt(2, caseId);
			execQ();
			while (nextRow())
				aList.add(new Integer(getInt(1)));
		} 
		finally { cleanup(); }
		return aList;
	}

	public Collection getInputIdByConceptAndCase (Integer id, Integer caseId)
	throws SQLException {
		if (id == null) return new ArrayList ();
		else return getInputIdByConceptAndCase (id.intValue(),caseId.intValue());
	}
	
	public static final String SELECT_OUTPUT_ID_BY_CONCEPT_AND_CASE = "SELECT par_id FROM parameter_t p, step_t s WHERE(p.par_objid=?)AND(p.par_objtype='CON')AND(p.par_type='OUT')AND(p.par_stid=s.st_id)AND(s.st_caid=?)";

	public Collection getOutputIdByConceptAndCase (int id, int caseId)
	throws SQLException {
		List aList = new ArrayList ();
		try
		{
			open((String)DBBeanBase.getEnv(DB_REF));
			prep(SELECT_OUTPUT_ID_BY_CONCEPT_AND_CASE);
			setInt(1, id);
			setInt(2, caseId);
			execQ();
			while (nextRow())
				aList.add(new Integer(getInt(1)));
		} 
		finally { cleanup(); }
		return aList;
	}

	public Collection getOutputIdByConceptAndCase (Integer id, Integer caseId)
	throws SQLException {
		if (id==null) return new ArrayList ();
		else return getOutputIdByConceptAndCase (id.intValue(),caseId.intValue());
	}

	
	/**
	 * Bound in getIdByBaseAttributeAndCase further down, after the relationship lookup.
	 */
	public static final String SELECT_ID_BY_BASEATTRIBUTE_AND_CASE = "SELECT par_id FROM parameter_t p, step_t s WHERE(p.par_objid=?)AND(p.par_objtype='BA')AND(p.par_stid=s.st_id)AND(s.st_caid=?)";

	public static final String SELECT_ID_BY_RELATIONSHIP_AND_CASE = "SELECT par_id FROM parameter_t p, step_t s WHERE(p.par_objid=?)AND(p.par_objtype='REL')AND(p.par_stid=s.st_id)AND(s.st_caid=?)";

	public Collection getIdByRelationshipAndCase (int id, int caseId)
	throws SQLException {
		List aList = new ArrayList ();
		try
		{
			open((String)DBBeanBase.getEnv(DB_REF));
			prep(SELECT_ID_BY_RELATIONSHIP_AND_CASE);
			setInt(1, id);
			setInt(2, caseId);
			execQ();
			while (nextRow())
				aList.add(new Integer(getInt(1)));
		} 
		finally { cleanup(); }
		return aList;
	}

	public Collection getIdByRelationshipAndCase (Integer id, Integer caseId)
	throws SQLException {
		if (id==null) return new ArrayList ();
		else return getIdByRelationshipAndCase (id.intValue(),caseId.intValue());
	}
	
	
	/**
	 * Follows the same open, bind, read and cleanup steps as the concept lookup, with par_objtype
	 * 'BA'.
	 */
	public Collection getIdByBaseAttributeAndCase (int id, int caseId)
	throws SQLException {
		List aList = new ArrayList ();
		try
		{
			open((String)DBBeanBase.getEnv(DB_REF));
			prep(SELECT_ID_BY_BASEATTRIBUTE_AND_CASE);
			setInt(1, id);
			setInt(2, caseId);
			execQ();
			while (nextRow())
				aList.add(new Integer(getInt(1)));
		} 
		finally { cleanup(); }
		return aList;
	}

	public Collection getIdByBaseAttributeAndCase (Integer id, Integer caseId)
	throws SQLException {
		if (id==null) return new ArrayList ();
		else return getIdByBaseAttributeAndCase (id.intValue(),caseId.intValue());
	}

	public static final String SELECT_INPUT_ID_BY_BASEATTRIBUTE_AND_CASE = "SELECT par_id FROM parameter_t p, step_t s WHERE(p.par_objid=?)AND(p.par_objtype='BA')AND(p.par_type='IN')AND(p.par_stid=s.st_id)AND(s.st_caid=?)";
	
	public Collection getInputIdByBaseAttributeAndCase (int id, int caseId)
	throws SQLException {
		List aList = new ArrayList ();
		try
		{
			open((String)DBBeanBase.getEnv(DB_REF));
			prep(SELECT_INPUT_ID_BY_BASEATTRIBUTE_AND_CASE);
			setInt(1, id);
			setInt(2, caseId);
			execQ();
			while (nextRow())
				aList.add(new Integer(getInt(1)));
		} 
		finally { cleanup(); }
		return aList;
	}

	public Collection getInputIdByBaseAttributeAndCase (Integer id, Integer caseId)
	throws SQLException {
		if (id==null) return new ArrayList ();
		else return getInputIdByBaseAttributeAndCase (id.intValue(),caseId.intValue());
	}
	
	public static final String SELECT_OUTPUT_ID_BY_BASEATTRIBUTE_AND_CASE = "SELECT par_id FROM parameter_t p, step_t s WHERE(p.par_objid=?)AND(p.par_objtype='BA')AND(p.par_type='OUT')AND(p.par_stid=s.st_id)AND(s.st_caid=?)";

	public Collection getOutputIdByBaseAttributeAndCase (int id, int caseId)
	throws SQLException {
		List aList = new ArrayList ();
		try
		{
			open((String)DBBeanBase.getEnv(DB_REF));
			prep(SELECT_OUTPUT_ID_BY_BASEATTRIBUTE_AND_CASE);
			setInt(1, id);
			setInt(2, caseId);
			execQ();
			while (nextRow())
				aList.add(new Integer(getInt(1)));
		} 
		finally { cleanup(); }
		return aList;
	}

	public Collection getOutputIdByBaseAttributeAndCase (Integer id, Integer caseId)
	throws SQLException {
		if (id==null) return new ArrayList ();
		else return getOutputIdByBaseAttributeAndCase (id.intValue(),caseId.intValue());
	}

	
	/**
	 * Lookups for 'MCF' follow the same pattern: all par_type values here, then variants filtered
	 * on 'IN' and on 'OUT'.
	 */
	public static final String SELECT_ID_BY_MCFEATURE_AND_CASE = "SELECT par_id FROM parameter_t p, step_t s WHERE(p.par_objid=?)AND(p.par_objtype='MCF')AND(p.par_stid=s.st_id)AND(s.st_caid=?)";

	public Collection getIdByMultiColumnFeatureAndCase (int id, int caseId)
	throws SQLException {
		List aList = new ArrayList ();
		try
		{
			open((String)DBBeanBase.getEnv(DB_REF));
			prep(SELECT_ID_BY_MCFEATURE_AND_CASE);
			setInt(1, id);
			setInt(2, caseId);
			execQ();
			while (nextRow())
				aList.add(new Integer(getInt(1)));
		} 
		finally { cleanup(); }
		return aList;
	}

	public Collection getIdByMultiColumnFeatureAndCase (Integer id, Integer caseId)
	throws SQLException {
		if (id==null) return new ArrayList ();
		else return getIdByMultiColumnFeatureAndCase (id.intValue(),caseId.intValue());
	}
	
	public static final String SELECT_INPUT_ID_BY_MCFEATURE_AND_CASE = "SELECT par_id FROM parameter_t p, step_t s WHERE(p.par_objid=?)AND(p.par_objtype='MCF')AND(p.par_type='IN')AND(p.par_stid=s.st_id)AND(s.st_caid=?)";

	public Collection getInputIdByMultiColumnFeatureAndCase (int id, int caseId)
	throws SQLException {
		List aList = new ArrayList ();
		try
		{
			open((String)DBBeanBase.getEnv(DB_REF));
			prep(SELECT_INPUT_ID_BY_MCFEATURE_AND_CASE);
			setInt(1, id);
			setInt(2, caseId);
			execQ();
			while (nextRow())
				aList.add(new Integer(getInt(1)));
		} 
		finally { cleanup(); }
		return aList;
	}

	public Collection getInputIdByMultiColumnFeatureAndCase (Integer id, Integer caseId)
	throws SQLException {
		if (id==null) return new ArrayList ();
		else return getInputIdByMultiColumnFeatureAndCase (id.intValue(),caseId.intValue());
	}
	
	public static final String SELECT_OUTPUT_ID_BY_MCFEATURE_AND_CASE = "SELECT par_id FROM parameter_t p, step_t s WHERE(p.par_objid=?)AND(p.par_objtype='MCF')AND(p.par_type='OUT')AND(p.par_stid=s.st_id)AND(s.st_caid=?)";

	public Collection getOutputIdByMultiColumnFeatureAndCase (int id, int caseId)
	throws SQLException {
		List aList = new ArrayList ();
		try
		{
			open((String)DBBeanBase.getEnv(DB_REF));
			prep(SELECT_OUTPUT_ID_BY_MCFEATURE_AND_CASE);
			setInt(1, id);
			setInt(2, caseId);
			execQ();
			while (nextRow())
				aList.add(new Integer(getInt(1)));
		} 
		finally { cleanup(); }
		return aList;
	}

	public Collection getOutputIdByMultiColumnFeatureAndCase (Integer id, Integer caseId)
	throws SQLException {
		if (id==null) return new ArrayList ();
		else return getOutputIdByMultiColumnFeatureAndCase (id.intValue(),caseId.intValue());
	}

	
	/**
	 * Combines object id, par_objtype 'V', step and name; the other name lookups below differ only
	 * in the par_objtype literal.
	 */
	public static final String SELECT_ID_BY_NAME_AND_VALUE_AND_STEP = 
		"SELECT par_id FROM parameter_t WHERE(par_objid=?)AND(par_objtype='V')AND(par_stid=?)AND(par_name=?)";

	/**
	 * Placeholders take object id, step id and name in that order. A null name returns null before
	 * any query; otherwise the result is the first matching par_id, or null when none matches.
	 */
	public Integer getIdByValueAndStepAndName (int id, int stepId, String name)
	throws SQLException {
		try
		{
			if (name == null)
				return null;

			open((String)DBBeanBase.getEnv(DB_REF));
			prep(SELECT_ID_BY_NAME_AND_VALUE_AND_STEP);
			setInt(1, id);
			setInt(2, stepId);
			setString(3, name);
			execQ();
			if (nextRow())
				return new Integer(getInt(1));
		} 
		finally { cleanup(); }
		return null;
	}

	/**
	 * A null id returns null without a query, the same result as no match.
	 */
	public Integer getIdByValueAndStepAndName (Integer id, Integer stepId, String name)
	throws SQLException {
		if(id==null) return null;
		else return getIdByValueAndStepAndName (id.intValue(),stepId.intValue(),name);
	}
	
	public static final String SELECT_ID_BY_NAME_AND_BASEATTRIBUTE_AND_STEP = 
		"SELECT par_id FROM parameter_t WHERE(par_objid=?)AND(par_objtype='BA')AND(par_stid=?)AND(par_name=?)";

	public Integer getIdByBaseAttributeAndStepAndName (int id, int stepId, String name)
	throws SQLException {
		try
		{
			if (name == null)
				return null;

			open((String)DBBeanBase.getEnv(DB_REF));
			prep(SELECT_ID_BY_NAME_AND_BASEATTRIBUTE_AND_STEP);
			setInt(1, id);
			setInt(2, stepId);
			setString(3, name);
			execQ();
			if (nextRow())
				return new Integer(getInt(1));
		} 
		finally { cleanup(); }
		return null;
	}

	public Integer getIdByBaseAttributeAndStepAndName (Integer id, Integer stepId, String name)
	throws SQLException {
		if(id==null) return null;
		else return getIdByBaseAttributeAndStepAndName (id.intValue(),stepId.intValue(),name);
	}
	
	public static final String SELECT_ID_BY_NAME_AND_MCFEATURE_AND_STEP = 
		"SELECT par_id FROM parameter_t WHERE(par_objid=?)AND(par_objtype='MCF')AND(par_stid=?)AND(par_name=?)";

	public Integer getIdByMultiColumnFeatureAndStepAndName (int id, int stepId, String name)
	throws SQLException {
		try
		{
			if (name == null)
				return null;

			open((String)DBBeanBase.getEnv(DB_REF));
			prep(SELECT_ID_BY_NAME_AND_MCFEATURE_AND_STEP);
			setInt(1, id);
			setInt(2, stepId);
			setString(3, name);
			execQ();
			if (nextRow())
				return new Integer(getInt(1));
		} 
		finally { cleanup(); }
		return null;
	}

	public Integer getIdByMultiColumnFeatureAndStepAndName (Integer id, Integer stepId, String name)
	throws SQLException {
		if(id==null) return null;
		else return getIdByMultiColumnFeatureAndStepAndName (id.intValue(),stepId.intValue(),name);
	}
	
	public static final String SELECT_ID_BY_NAME_AND_RELATIONSHIP_AND_STEP = 
		"SELECT par_id FROM parameter_t WHERE(par_objid=?)AND(par_objtype='REL')AND(par_stid=?)AND(par_name=?)";

	public Integer getIdByRelationshipAndStepAndName (int id, int stepId, String name)
	throws SQLException {
		try
		{
			if (name == null)
				return null;

			open((String)DBBeanBase.getEnv(DB_REF));
			prep(SELECT_ID_BY_NAME_AND_RELATIONSHIP_AND_STEP);
			setInt(1, id);
			setInt(2, stepId);
			setString(3, name);
			execQ();
			if (nextRow())
				return new Integer(getInt(1));
		} 
		finally { cleanup(); }
		return null;

	}

	public Integer getIdByRelationshipAndStepAndName (Integer id, Integer stepId, String name)
	throws SQLException {
		if (id==null) return null;
		else return getIdByRelationshipAndStepAndName (id.intValue(),stepId.intValue(),name);
	}
	
	public static final String SELECT_ID_BY_NAME_AND_CONCEPT_AND_STEP = 
		"SELECT par_id FROM parameter_t WHERE(par_objid=?)AND(par_objtype='CON')AND(par_stid=?)AND(par_name=?)";

	/**
	 * Returns null inside the try instead of after it, but behaves the same as its siblings:
	 * cleanup runs in finally and null means no match.
	 */
	public Integer getIdByConceptAndStepAndName (int id, int stepId, String name)
	throws SQLException {
		try
		{
			if (name == null)
				return null;

			open((String)DBBeanBase.getEnv(DB_REF));
			prep(SELECT_ID_BY_NAME_AND_CONCEPT_AND_STEP);
			setInt(1, id);
			setInt(2, stepId);
			setString(3, name);
			execQ();
			if (nextRow())
				return new Integer(getInt(1));
			return null;
		} 
		finally { cleanup(); }
	}

	public Integer getIdByConceptAndStepAndName (Integer id, Integer stepId, String name)
	throws SQLException {
		if (id==null) return null;
		else return getIdByConceptAndStepAndName (id.intValue(),stepId.intValue(),name);
	}
}
