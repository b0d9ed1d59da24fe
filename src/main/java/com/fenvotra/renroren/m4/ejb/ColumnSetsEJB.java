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

import renroren.m4.value.ColumnSetV;

/**
 * This class implements a session bean that accesses the database.
 */
public class ColumnSetsEJB
	extends DBBeanBase
	implements SessionBean
{
    private SessionContext ctx;						//  Session context

	//  Environment entries
	private static String   DB_REF              = "RenroRenDB";
	/**
	 * Draws one value from the Oracle sequence all_sq through the dual table. Each call uses up a
	 * value, even if the insert that follows fails.
	 */
	public static final String SELECT_NEXTID   =
			"SELECT all_sq.nextval FROM dual";
	/**
	 * The column order is fixed: loadRec reads these by position 1 to 11, so reordering or
	 * inserting a column here shifts every field.
	 */
	public static final String SELECT_COLS     =
			"cs_id,cs_schema,cs_name,cs_file,cs_user," +
					"cs_connect,cs_type,cs_sql,cs_msbranch,c.con_id," +
					"c.con_name";
	/**
	 * The (+) outer join keeps column sets that have no concept. For those rows c.con_id and
	 * c.con_name come back null.
	 */
	public static final String SELECT_REC      =
			"SELECT " + SELECT_COLS + " " +
					"FROM columnset_t s,concept_t c " +
					"WHERE(cs_id=?)" +
					"AND(s.cs_conid=c.con_id(+))";
	/**
	 * The placeholder order must match the setX calls in create: cs_id first and cs_conid tenth.
	 */
	public static final String CREATE_REC      =
			"INSERT INTO columnset_t(" +
					"cs_id,cs_schema,cs_name,cs_file,cs_user," +
					"cs_connect,cs_type,cs_sql,cs_msbranch,cs_conid" +
					") " +
					"VALUES(?,?,?,?,?,?,?,?,?,?)";
	/**
	 * cs_id is the tenth placeholder, after the nine SET values. update binds it last.
	 */
	public static final String UPDATE_REC      =
			"UPDATE columnset_t SET " +
					"cs_schema=?,cs_name=?,cs_file=?,cs_user=?,cs_connect=?," +
					"cs_type=?,cs_sql=?,cs_msbranch=?,cs_conid=? " +
					"WHERE " +
					"cs_id=?";
	public static final String DELETE_REC      =
			"DELETE FROM columnset_t " +
					"WHERE " +
					"cs_id=?";
	public static final String SELECT_REC_BY_CONCEPT =
			"SELECT " + SELECT_COLS + " " +
					"FROM columnset_t s,concept_t c " +
					"WHERE(cs_conid=?)" +
					"AND(s.cs_conid=c.con_id(+))";
	/**
	 * Reads cs_caid, which the insert and update statements never write.
	 */
	public static final String SELECT_ALL_IDS_BY_CASE =
			"SELECT " +
					"cs_id,cs_name " +
					"FROM columnset_t " +
					"WHERE cs_caid=?";
	public static final String SELECT_ID_BY_CONCEPT_AND_BRANCH  =
			"SELECT cs_id FROM columnset_t " +
					"WHERE(cs_conid=?)" +
					"AND(cs_msbranch=?)";
	public static final String SELECT_ID_BY_CONCEPT  =
			"SELECT cs_id FROM columnset_t " +
					"WHERE cs_conid=?";
	public static final String SELECT_ID_BY_CONCEPT_AND_NAME  =
			"SELECT cs_id FROM columnset_t " +
					"WHERE(cs_conid=?)" +
					"AND(cs_name=?)";
	/**
	 * Reads the id stored on relation_t. It does not check that a matching columnset_t row exists.
	 */
	public static final String SELECT_ID_BY_RELATIONSHIP  =
			"SELECT rel_csid FROM relation_t " +
					"WHERE(rel_id=?)";
	/**
	 * This is an inner join, so nothing comes back unless the relation points to an existing
	 * column set with that exact name.
	 */
	public static final String SELECT_ID_BY_RELATIONSHIP_AND_NAME  =
			"SELECT s.cs_id " +
					"FROM relation_t r,columnset_t s " +
					"WHERE(r.rel_id=?)" +
					"AND(r.rel_csid=s.cs_id)" +
					"AND(s.cs_name=?)";

	public void setSessionContext (SessionContext ctx) throws RemoteException,
            EJBException
	{
		this.ctx = ctx;
	} // setSessionContext


	public void ejbActivate () throws RemoteException,
            EJBException
	{} // ejbActivate


	public void ejbPassivate () throws RemoteException,
            EJBException
	{} // ejbPassivate


	public void ejbRemove () throws RemoteException,
            EJBException
	{} // ejbRemove

	/**
	 * Creates a new bean instance. A call from the entry class of the remote
	 * interface goes to this method.
	 */
	public void ejbCreate ()
			throws CreateException,
			EJBException,
			RemoteException
	{
	}

	/**
	 * Generate the next available id value from the sequence all_sq.
	 * @return int with a new primary key value.
	 * @throws java.sql.SQLException
	 */
	public int getNewId()
			throws SQLException
	{
		// This method does not call open. The caller must open the connection first, as create
		// does.
		int	iID = 0;

		try
		{
			prep(SELECT_NEXTID);
			execQ();

			if (nextRow())
			{
				iID = getInt(1);
			}
			else
			{
				// An empty result is an error here, so a key of 0 is never returned.
				throw new SQLException("Failed to get next value from all_sq");
			}
		}
		finally
		{
			cleanup();
		}

		return (iID);
	}

	/**
	 * Load a gateway value class from an opened result set.
	 * @param rec Object to be loaded.
	 * @throws java.sql.SQLException
	 */
	public void loadRec(ColumnSetV rec)
			throws SQLException
	{
		// Precondition: nextRow has positioned the cursor on a row selected with SELECT_COLS.
		rec.setId(				getInt(1));
		rec.setSchema(			getString(2));
		rec.setName(			getString(3));
		rec.setFile(			getString(4));
		rec.setUser(			getString(5));
		rec.setConnect(			getString(6));
		rec.setType(			getString(7));
		rec.setSql(				getString(8));
		rec.setMultiStepBranch(	getString(9));
		rec.setConcept( 		getInt   (10));
		rec.setConceptName( 	getString(11));
	}

	/**
	 * Returns a gateway value class through its primary key.
	 * @param id Primary key value of object to be retrieved.
	 * @throws java.sql.SQLException
	 */
	public ColumnSetV find(int id)
			throws SQLException
	{
		try
		{
			// At most one row is read. If there is no match the method returns null, not an
			// exception.
			open( (String) getEnv(  DB_REF ) );
			prep(SELECT_REC);
			setInt( 1, id );
			execQ();
			if (nextRow())
			{
				ColumnSetV	rec = new ColumnSetV();
				loadRec(rec);
				return(rec);
			}
		}
		finally
		{
			cleanup();
		}

		return(null);
	}

	/**
	 * Create a new record through a gateway value class.
	 * @param rec Object to be created.
	 * @throws java.sql.SQLException
	 */
	public int create(ColumnSetV rec)
			throws SQLException
	{
		try
		{
			open( (String) getEnv(  DB_REF ) );
			// The key always comes from the sequence, so any id already set on rec is ignored and
			// rec is not updated with the new one.
			int	iID = getNewId();

			// getNewId runs cleanup in its finally block, so the connection is opened again before
			// the insert.
			open( (String) getEnv(  DB_REF ) );
			prep(CREATE_REC);
			setInt(		1, iID);
			setString(	2, rec.getSchema());
			setString(	3, rec.getName());
			setString(	4, rec.getFile());
			setString(	5, rec.getUser());
			setString(	6, rec.getConnect());
			setString(	7, rec.getType());
			setString(	8, rec.getSql());
			setString(	9, rec.getMultiStepBranch());
			// Whether the concept id is bound depends on the concept name being non-null, not on
			// the id itself. loadRec fills both from the outer join.
			setIntIf(	10, rec.getConcept(),  rec.getConceptName() != null);
			execU();

			return(iID);
		}
		finally
		{
			cleanup();
		}
	}

	/**
	 * Update a record through a gateway value class.
	 * @param rec Object to be updated.
	 * @throws java.sql.SQLException
	 */
	public void update(ColumnSetV rec)
			throws SQLException
	{
		try
		{
			open( (String) getEnv(  DB_REF ) );
			prep(UPDATE_REC);
			setString(	1, rec.getSchema());
			setString(	2, rec.getName());
			setString(	3, rec.getFile());
			setString(	4, rec.getUser());
			setString(	5, rec.getConnect());
			setString(	6, rec.getType());
			setString(	7, rec.getSql());
			setString(	8, rec.getMultiStepBranch());
			setIntIf(	9, rec.getConcept(),  rec.getConceptName() != null);
			setInt(	    10, rec.getId());
			execU();

			// If no row matches rec.getId(), an SQLException is thrown instead of the call
			// silently doing nothing.
			if (getNumRows() == 0)
			{
				throw(new SQLException("Data not found"));
			}
		}
		finally
		{
			cleanup();
		}
	}

	/**
	 * Delete a record through a primary key value.
	 * @param id Primary key value of object to be deleted.
	 * @throws java.sql.SQLException
	 */
	public void delete(int id)
			throws SQLException
	{
		try
		{
			open( (String) getEnv(  DB_REF ) );
			prep(DELETE_REC);
			setInt( 1, id );
			execU();
			// Deleting an unknown id throws rather than succeeding quietly.
			if (getNumRows() == 0)
				throw(new SQLException("Data not found"));
		}
		finally
		{
			cleanup();
		}
	}

//---Additional routines

	/**
	 * Retrieve all columnsets belonging to a certain concept.
	 * @param conid Concept pk value for filter.
	 * @throws java.sql.SQLException
	 */
	public Collection findByConcept(int conid)
			throws SQLException
	{
		// Returns an empty list, never null, when the concept has no column sets.
		List	result = new ArrayList();

		try
		{
			open( (String) getEnv(  DB_REF ) );
			prep(SELECT_REC_BY_CONCEPT);
			setInt( 1, conid );
			execQ();
			while (nextRow())
			{
				ColumnSetV	rec = new ColumnSetV();
				loadRec(rec);
				result.add(rec);
			}
		}
		finally
		{
			cleanup();
		}

		return(result);
	}

//---Methods with Integer instead of int as argument.

	/**
	 * Returns a gateway value class through its primary key.
	 * @param id Primary key value of object to be retrieved.
	 * @throws java.sql.SQLException
	 */
	public ColumnSetV find(Integer id)
			throws SQLException
	{
		// A null key returns null without touching the database.
		if (id == null)
		{
			return(null);
		}

		return(find(id.intValue()));
	}

	/**
	 * Retrieve all id's for a certain case.
	 * @throws java.sql.SQLException
	 */
	public Map getNameIdMapByCase(int caseId)
			throws SQLException
	{
		return(getNameIdMapById(    (String) getEnv(  DB_REF ), SELECT_ALL_IDS_BY_CASE, caseId));
	}

	/**
	 * Retrieve all id's for a certain case.
	 * @throws java.sql.SQLException
	 */
	public Map getNameIdMapByCase(Integer caseId)
			throws SQLException
	{
		// Unlike getIdByConcept, a null key here gives null, not an empty collection.
		if (caseId == null)
		{
			return(null);
		}

		return(getNameIdMapByCase(caseId.intValue()));
	}

	/**
	 * Retrieve the primary key of a columnset through its name,
	 * by giving the associated concept's primary key and the multistep
	 * branch as arguments.
	 * @throws java.sql.SQLException
	 */
	public Integer getIdByConceptAndBranchName(int conid, String branchName)
			throws SQLException
	{
		// A null name returns null before any query; bound as a parameter, it could never match
		// with = anyway.
		if (branchName == null)
		{
			return(null);
		}

		try
		{
			open( (String) getEnv(   DB_REF ) );
			prep(SELECT_ID_BY_CONCEPT_AND_BRANCH);
			setInt(    1, conid);
			setString( 2, branchName);
			execQ();

			// Only the first row is used. With no ORDER BY, which id wins among several matches is
			// not defined.
			if (nextRow())
			{
				return(new Integer(getInt(1)));
			}
		}
		finally
		{
			cleanup();
		}

		return(null);
	}

	/**
	 * Retrieve the primary key of a columnset through its name,
	 * by giving the associated concept's primary key and the multistep
	 * branch as arguments.
	 * @throws java.sql.SQLException
	 */
	public Integer getIdByConceptAndBranchName(Integer conid, String branchName)
			throws SQLException
	{
		if (conid == null)
		{
			return(null);
		}

		return(getIdByConceptAndBranchName(conid.intValue(), branchName));
	}

	/**
	 * Returns primary keys of all columnsets for a certain concept.
	 * @throws java.sql.SQLException
	 */
	public Collection getIdByConcept(int conid)
			throws SQLException
	{
		List result = new ArrayList();

		try
		{
			open( (String) getEnv(   DB_REF ) );
			prep(SELECT_ID_BY_CONCEPT);

			setInt(    1, conid);
			execQ();

			while (nextRow())
			{
				result.add(new Integer(getInt(1)));
			}
		}
		finally
		{
			cleanup();
		}

		return(result);
	}

	/**
	 * Returns primary keys of all columnsets for a certain concept.
	 * @throws java.sql.SQLException
	 */
	public Collection getIdByConcept(Integer conid)
			throws SQLException
	{
		if (conid == null)
		{
			// A null key gives an empty list, so callers can iterate without a null check.
			return(new ArrayList());
		}

		return(getIdByConcept(conid.intValue()));
	}

	/**
	 * Returns a primary key of a columnset through its name
	 * and an associated concept's primary key.
	 * @throws java.sql.SQLException
	 */
	public Integer getIdByConceptAndName(int conid, String csName)
			throws SQLException
	{
		// A null name returns null without querying.
		if (csName == null)
		{
			return(null);
		}

		try
		{
			open( (String) getEnv(   DB_REF ) );
			prep(SELECT_ID_BY_CONCEPT_AND_NAME);
			setInt(    1, conid);
			setString( 2, csName);
			execQ();

			if (nextRow())
			{
				return(new Integer(getInt(1)));
			}
		}
		finally
		{
			cleanup();
		}

		return(null);
	}

	/**
	 * Returns a primary key of a columnset through its name
	 * and an associated concept's primary key.
	 * @throws java.sql.SQLException
	 */
	public Integer getIdByConceptAndName(Integer conid, String csName)
			throws SQLException
	{
		if (conid == null)
		{
			return(null);
		}

		return(getIdByConceptAndName(conid.intValue(), csName));
	}

	/**
	 * Returns a primary key of the columnset associated with
	 * a certain relationship.
	 * @throws java.sql.SQLException
	 */
	public Integer getIdByRelationship(int relID)
			throws SQLException
	{
		try
		{
			open( (String) getEnv(   DB_REF ) );
			prep(SELECT_ID_BY_RELATIONSHIP);
			setInt(    1, relID);
			execQ();

			if (nextRow())
			{
				// Returns the relation's stored column set id, whether or not that column set
				// still exists.
				return(new Integer(getInt(1)));
			}
		}
		finally
		{
			cleanup();
		}

		return(null);
	}

	/**
	 * Get a columnset's primary key by relationship pk
	 * @throws java.sql.SQLException
	 */
	public Integer getIdByRelationship(Integer relid)
			throws SQLException
	{
		if (relid == null)
		{
			return(null);
		}

		return(getIdByRelationship(relid.intValue()));
	}

	/**
	 * Returns primary key of a columnset through its name and
	 * the relationship with which it's associated.
	 * @throws java.sql.SQLException
	 */
	public Integer getIdByRelationshipAndName(int relID, String csName)
			throws SQLException
	{
		// A null name returns null without querying.
		if (csName == null)
		{
			return(null);
		}

		try
		{
			open( (String) getEnv(   DB_REF ) );
			prep(SELECT_ID_BY_RELATIONSHIP_AND_NAME);
			setInt(    1, relID);
			setString( 2, csName);
			execQ();

			if (nextRow())
			{
				return(new Integer(getInt(1)));
			}
		}
		finally
		{
			cleanup();
		}

		return(null);
	}

	/**
	 * Returns primary key of a columnset through its name and
	 * the relationship with which it's associated.
	 * @throws java.sql.SQLException
	 */
	public Integer getIdByRelationshipAndName(Integer relID, String csName)
			throws SQLException
	{
		if (relID == null)
		{
			return(null);
		}

		return(getIdByRelationshipAndName(relID.intValue(), csName));
	}

}
