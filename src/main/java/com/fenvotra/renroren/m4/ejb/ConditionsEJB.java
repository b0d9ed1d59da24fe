/*
 * Session bean for rows of op_cond_t, each tied to an operator through cond_opid. Lookups join
 * operator_t, so each ConditionV also carries the operator's name, while inserts and updates write
 * only op_cond_t columns. Each public operation opens the data source named by the RenroRenDB
 * entry, binds parameters by position, runs one SQL constant and calls cleanup in a finally block.
 * The Integer overloads map null to null or to an empty list, and otherwise delegate to the int
 * versions.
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

import renroren.m4.value.ConditionV;

public class ConditionsEJB extends DBBeanBase implements SessionBean
{
  private SessionContext ctx;

  private static String DB_REF = "RenroRenDB";

  /**
   * This is the same all_sq sequence query that ConceptualDatatypesEJB uses; one row holding the
   * new id is expected.
   */
  public static final String SELECT_NEXTID = "SELECT all_sq.nextval FROM dual";

  public static final String SELECT_COLS
    = "cond_id,o.op_id,o.op_name,cond_type,cond_obj1,cond_obj2,cond_docu,cond_sql";

  /**
   * Joins operator_t on cond_opid, so columns 2 and 3 give the operator's id and name. Because it
   * is an inner join, a condition whose operator row is missing is not found.
   */
  public static final String SELECT_REC
    = "SELECT cond_id,o.op_id,o.op_name,cond_type,cond_obj1,cond_obj2,cond_docu,cond_sql"
    + " FROM op_cond_t c,operator_t o"
    + " WHERE(cond_id=?)"
    + "AND(c.cond_opid=o.op_id)";

  /**
   * Seven placeholders in column order; only cond_opid is stored, and the operator name is not.
   */
  public static final String CREATE_REC
    = "INSERT INTO op_cond_t(cond_id,cond_opid,cond_type,cond_obj1,cond_obj2,cond_docu,cond_sql)"
    + " VALUES(?,?,?,?,?,?,?)";

  public static final String UPDATE_REC
    = "UPDATE op_cond_t"
    + " SET cond_opid=?,cond_type=?,cond_obj1=?,cond_obj2=?,cond_docu=?,cond_sql=?"
    + " WHERE cond_id=?";

  public static final String DELETE_REC = "DELETE FROM op_cond_t WHERE cond_id=?";

  /**
   * Uses the same column list as SELECT_REC, so loadRec can read rows from either query.
   */
  public static final String SELECT_REC_BY_OPERATOR
    = "SELECT cond_id,o.op_id,o.op_name,cond_type,cond_obj1,cond_obj2,cond_docu,cond_sql"
    + " FROM op_cond_t c,operator_t o"
    + " WHERE(c.cond_opid=?)"
    + "AND(c.cond_opid=o.op_id)";

  public static final String SELECT_ID_BY_OPERATOR
    = "SELECT cond_id"
    + " FROM op_cond_t"
    + " WHERE cond_opid=?";

  /**
   * Both the operator id and cond_type must match, and cond_type is compared by equality with the
   * bound string.
   */
  public static final String SELECT_ID_BY_OPERATOR_AND_TYPE
    = "SELECT cond_id"
    + " FROM op_cond_t"
    + " WHERE (cond_opid=?)"
    + "AND(cond_type=?)";

  public ConditionsEJB()
  {
  }

  /**
   * Set the session context
   */
  public void setSessionContext(SessionContext ctx) throws RemoteException, EJBException
  {
    this.ctx = ctx;
  }

  /**
   * Activate the bean
   */
  public void ejbActivate() throws RemoteException, EJBException
  {
  }

  /**
   * Passivate the bean
   */
  public void ejbPassivate() throws RemoteException, EJBException
  {
  }

  /**
   * Remove the bean
   */
  public void ejbRemove() throws RemoteException, EJBException
  {
  }

  /**
   * Create the bean
   */
  public void ejbCreate() throws CreateException, EJBException, RemoteException
  {
  }

  /**
   * Get a new, unique id
   */
  public int getNewId() throws SQLException
  {
    int id;

    try
    {
      // Relies on a connection the caller has already opened. A missing row raises SQLException,
      // and cleanup runs either way.
      prep(SELECT_NEXTID);
      execQ();

      if (nextRow())
        id = getInt(1);
      else
        throw new SQLException("Failed to get next value from all_sq");
    }
    finally
    {
      cleanup();
    }

    return id;
  }

  /**
   * Load this bean
   */
  public void loadRec(ConditionV rec)
    throws SQLException
  {
    // Positions 1 to 8 follow the column lists of SELECT_REC and SELECT_REC_BY_OPERATOR; positions
    // 2 and 3 come from operator_t through the join.
    rec.setId(getInt(1));
    rec.setOperator(getInt(2));
    rec.setOperatorName(getString(3));
    rec.setConditionType(getString(4));
    rec.setObject1(getString(5));
    rec.setObject2(getString(6));
    rec.setDocumentation(getString(7));
    rec.setSql(getString(8));
  }

  /**
   * Find method for this bean
   * @return null if not found
   */
  public ConditionV find(int id)
    throws SQLException
  {
    try
    {
      open((String)getEnv(DB_REF));

      prep(SELECT_REC);
      setInt(1,id);
      execQ();

      // No match yields null; this includes a condition whose operator row is absent.
      if (nextRow())
      {
        ConditionV rec = new ConditionV();
        loadRec(rec);
        return rec;
      }
      else
        return null;
    }
    finally
    {
      cleanup();
    }
  }

  /**
   * Create method for this bean
   */
  public int create(ConditionV rec)
    throws SQLException
  {
    int id;

    try
    {
      open((String)getEnv(DB_REF));

      id = getNewId();

      // Reopened because getNewId called cleanup in its finally block after reading the sequence
      // value.
      open((String)getEnv(DB_REF));

      prep(CREATE_REC);
      // Bind order follows CREATE_REC. The generated id goes in first and is the value this method
      // returns; rec's id is never consulted.
      setInt   (1,id);
      setInt   (2,rec.getOperator());
      setString(3,rec.getConditionType());
      setString(4,rec.getObject1());
      setString(5,rec.getObject2());
      setString(6,rec.getDocumentation());
      setString(7,rec.getSql());

      execU();
    }
    finally
    {
      cleanup();
    }

    return id;
  }

  /**
   * Uppdate method for this bean
   */
  public void update(ConditionV rec)
    throws SQLException
  {
    try
    {
      open((String)getEnv(DB_REF));

      prep(UPDATE_REC);
      // Positions 1 to 6 fill the SET list of UPDATE_REC and position 7 fills the WHERE id, so any
      // change to the statement means renumbering these calls.
      setInt   (1,rec.getOperator());
      setString(2,rec.getConditionType());
      setString(3,rec.getObject1());
      setString(4,rec.getObject2());
      setString(5,rec.getDocumentation());
      setString(6,rec.getSql());
      setInt   (7,rec.getId());

      execU();

      // An update that touches no rows means the id does not exist, and this is reported as an
      // SQLException.
      if (getNumRows() == 0)
        throw new SQLException("Data not found");
    }
    finally
    {
      cleanup();
    }
  }

  /**
   * Delet method for this bean
   */
  public void delete(int id)
    throws SQLException
  {
    try
    {
      open((String)getEnv(DB_REF));

      prep(DELETE_REC);
      setInt(1,id);
      execU();

      // Deleting an id that does not exist raises SQLException rather than being ignored.
      if (getNumRows() == 0)
        throw new SQLException("Data not found");
    }
    finally
    {
      cleanup();
    }
  }

  /**
   * Find method for this bean
   */
  public Collection findByOperator(int id)
    throws SQLException
  {
    // Returns a new list of fully loaded ConditionV objects, which is empty when the operator has
    // no conditions.
    ArrayList l = new ArrayList();

    try
    {
      open((String)getEnv(DB_REF));

      prep(SELECT_REC_BY_OPERATOR);
      setInt(1,id);
      execQ();

      while (nextRow())
      {
        ConditionV rec = new ConditionV();
        loadRec(rec);
        l.add(rec);
      }

      return l;
    }
    finally
    {
      cleanup();
    }
  }

  /**
   * Find method for this bean
   * @return null if not found
   */
  public ConditionV find(Integer id)
    throws SQLException
  {
    // For example, null gives null without touching the database, while Integer 7 delegates to
    // find(7).
    return id == null ? null : find(id.intValue());
  }

  /**
   * Get the ids of all conditions of an operator
   */
  public Collection getIdByOperator(int id)
    throws SQLException
  {
    List aList = new ArrayList();

    try
    {
      open((String)getEnv(DB_REF));
      prep(SELECT_ID_BY_OPERATOR);
      setInt(1,id);

      // Each id is boxed into an Integer; the list is empty when the operator has no conditions.
      execQ();

      while (nextRow()) aList.add(new Integer(getInt(1)));
      return aList;
    }
    finally
    {
      cleanup();
    }
  }

  /**
   * Get the ids of all conditions of an operator
   * @return an empty collection if id is null
   */
  public Collection getIdByOperator(Integer id)
    throws SQLException
  {
    // null yields a new empty list without running any query; any other value runs the int
    // overload.
    return id == null ? new ArrayList() : getIdByOperator(id.intValue());
  }

  /**
   * Get the ids of all conditions of an operator with the given type
   */
  public Collection getIdByOperatorAndType(int id, String type)
    throws SQLException
  {
    List aList = new ArrayList();

    try
    {
      open((String)getEnv(DB_REF));
      // Operator id and type are bound in that order to the two placeholders of
      // SELECT_ID_BY_OPERATOR_AND_TYPE.
      prep(SELECT_ID_BY_OPERATOR_AND_TYPE);
      setInt(1,id);
      setString(2,type);
      execQ();

      while (nextRow()) aList.add(new Integer(getInt(1)));
      return aList;
    }
    finally
    {
      cleanup();
    }
  }

  /**
   * Get the ids of all conditions of an operator with the given type
   * @return an empty collection if id is null
   */
  public Collection getIdByOperatorAndType(Integer id, String type)
    throws SQLException
  {
    // Only id is checked for null; type is passed unchanged to the int overload.
    return id == null ? new ArrayList() : getIdByOperatorAndType(id.intValue(), type);
  }
}
