/*
 * Session bean that gives remote callers create, read, update and delete access to operator
 * parameter rows in op_params_t, plus id lookups by operator, name, direction and type. The
 * data-access methods call open with the data source name read from the RenroRenDB environment
 * entry, prepare one of the SQL constants, bind positional parameters, run it, and call cleanup in
 * a finally block so it runs on both return and exception paths. Read queries join operator_t to
 * add the operator name, and loadRec copies the current result row into an OperatorParameterV by
 * column position. The Integer overloads deal with a null id before delegating to the int
 * versions.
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

import renroren.m4.value.OperatorParameterV;

public class OperatorParametersEJB extends DBBeanBase 
  implements SessionBean {

  /**
   * Context handed over by the container in setSessionContext.
   */
  private SessionContext ctx;  
  /**
   * Key passed to getEnv to look up the data source name that each data-access method hands to
   * open.
   */
  private static String DB_REF = "RenroRenDB";  

  public static final String SELECT_NEXTID = "SELECT all_sq.nextval FROM dual";
  /**
   * Same column order as SELECT_REC and SELECT_REC_BY_OPERATOR, which loadRec reads by position,
   * so changing one means changing all of them.
   */
  public static final String SELECT_COLS = "param_id,o.op_id,o.op_name,minarg,maxarg,name,io,type,docu";
  public static final String SELECT_REC = "SELECT param_id,o.op_id,o.op_name,minarg,maxarg,name,io,type,docu FROM op_params_t p,operator_t o WHERE(param_id=?)AND(p.op_id=o.op_id)";
  /**
   * Binding order is param_id first, then the other columns; create binds in exactly this order.
   */
  public static final String CREATE_REC = "INSERT INTO op_params_t(param_id,op_id,minarg,maxarg,name,io,type,docu) VALUES(?,?,?,?,?,?,?,?)";
  /**
   * param_id is the last placeholder here, so update binds it as parameter 8, after the seven SET
   * values.
   */
  public static final String UPDATE_REC = "UPDATE op_params_t SET op_id=?,minarg=?,maxarg=?,name=?,io=?,type=?,docu=? WHERE param_id=?";
  public static final String DELETE_REC = "DELETE FROM op_params_t WHERE param_id=?";
  public static final String SELECT_REC_BY_OPERATOR = "SELECT param_id,o.op_id,o.op_name,minarg,maxarg,name,io,type,docu FROM op_params_t p,operator_t o WHERE(p.op_id=?)AND(p.op_id=o.op_id)";
  public static final String SELECT_ALL_IDS_BY_OPERATOR = "SELECT param_id,name FROM op_params_t WHERE op_id=?";
  public static final String SELECT_ID_BY_NAME_AND_OPERATOR  = "SELECT param_id FROM op_params_t WHERE(op_id=?)AND(name=?)";
  public static final String SELECT_ID_BY_OPERATOR = "SELECT param_id FROM op_params_t WHERE op_id=?";
  /**
   * Input and output parameters are told apart by the literal io values 'IN' and 'OUT'.
   */
  public static final String SELECT_INPUT_ID_BY_OPERATOR = "SELECT param_id FROM op_params_t WHERE (op_id=?)AND(io='IN')";
  public static final String SELECT_OUTPUT_ID_BY_OPERATOR = "SELECT param_id FROM op_params_t WHERE (op_id=?)AND(io='OUT')";
  public static final String SELECT_ID_BY_OPERATOR_AND_TYPE = "SELECT param_id FROM op_params_t WHERE (op_id=?)AND(type=?)";

  /**
   * Set the session context.
   */
  public void setSessionContext(SessionContext aContext) 
    throws RemoteException,EJBException{
    ctx = aContext;
  }

  public void ejbActivate() 
    throws RemoteException,EJBException{
  }

  public void ejbPassivate() 
    throws RemoteException,EJBException{
  }

  public void ejbRemove() 
    throws RemoteException,EJBException{
  }

  public void ejbCreate() 
    throws CreateException,EJBException,RemoteException{
  }

  /**
   * Fetches the next id from the all_sq sequence on the open connection.
   * @throws SQLException
   */
  public int getNewId()	
    throws SQLException {
    int newId;
    try {
      // Runs on whatever connection the caller has already opened; getNewId never calls open
      // itself.
      prep(SELECT_NEXTID);
      execQ();
      // The sequence query should yield one row, and an empty result is reported as an
      // SQLException rather than returned as an id.
      if (nextRow())
        newId = getInt(1);
      else
        throw new SQLException("Failed to get next value from all_sq");
    } finally {
      // Because cleanup runs here, a caller that needs the database again after getNewId must call
      // open again.
      cleanup();
    }
    return newId;
  }

  /**
   * Requires a current row from SELECT_REC or SELECT_REC_BY_OPERATOR; columns 1 to 9 map in order
   * to id, operator id, operator name, min and max argument counts, name, io, type and
   * documentation.
   */
  public void loadRec(OperatorParameterV rec) throws SQLException {
    rec.setId(getInt(1));
    rec.setOperator(getInt(2));
    rec.setOperatorName(getString(3));
    rec.setMinNrOfArguments(getInt(4));
    rec.setMaxNrOfArguments(getInt(5));
    rec.setName(getString(6));
    rec.setIo(getString(7));
    rec.setParameterType(getString(8));
    rec.setDocumentation(getString(9));
  }

  /**
   * @ejb.interface-method view-method="remote"
   * @throws SQLException
   */
  public OperatorParameterV find(int id)
    throws SQLException {
    try {
      open((String) getEnv(DB_REF));
      prep(SELECT_REC);
      setInt(1, id);
      execQ();
      // Only the first row is read; since param_id is matched against a single value, a missing id
      // gives no row and the method falls through to return null.
      if (nextRow())  {
        OperatorParameterV rec = new OperatorParameterV();
        loadRec(rec);
        return rec;
      }
    } finally {
      cleanup();
    }
    return null;
  }

  /**
   * @ejb.interface-method view-method="remote"
   * @throws SQLException
   */
  public int create(OperatorParameterV rec)
    throws SQLException {
    int id;
    try {
      open((String) getEnv(DB_REF));
      // Draws the new key from all_sq before the insert, so the id returned to the caller is the
      // one written as param_id.
      id = getNewId();
      // getNewId ended with cleanup, so open is called again before the insert statement is
      // prepared.
      open((String) getEnv(DB_REF));
      prep(CREATE_REC);
      setInt(1, id);
      setInt(2, rec.getOperator());
      setInt(3, rec.getMinNrOfArguments());
      setInt(4, rec.getMaxNrOfArguments());
      setString(5, rec.getName());
      setString(6, rec.getIo());
      setString(7, rec.getParameterType());
      setString(8, rec.getDocumentation());
      execU();
    } finally {
      cleanup();
    }
    return id;
  }

  /**
   * @ejb.interface-method view-method="remote"
   * @throws SQLException
   */
  public void update(OperatorParameterV rec)
    throws SQLException {
    try {
      open((String) getEnv(DB_REF));
      prep(UPDATE_REC);
      setInt(1, rec.getOperator());
      setInt(2, rec.getMinNrOfArguments());
      setInt(3, rec.getMaxNrOfArguments());
      setString(4, rec.getName());
      setString(5, rec.getIo());
      setString(6, rec.getParameterType());
      setString(7, rec.getDocumentation());
      setInt(8, rec.getId());
      execU();
      // Zero affected rows means no row has that param_id, and this is reported as an exception
      // instead of a silent no-op.
      if (getNumRows() == 0)
        throw new SQLException("Data not found");
    } finally {
      cleanup();
    }
  }

  /**
   * @ejb.interface-method view-method="remote"
   * @throws SQLException
   */
  public void delete(int id)
    throws SQLException {
    try {
      open((String) getEnv(DB_REF));
      prep(DELETE_REC);
      setInt(1, id);
      execU();
      // Deleting an id that does not exist throws rather than succeeding quietly.
      if (getNumRows() == 0)
        throw new SQLException("Data not found");
    } finally {
      cleanup();
    }
  }

  /**
   * @ejb.interface-method view-method="remote"
   * @throws SQLException
   */
  public Collection findByOperator(int id)
    throws SQLException {
    // Returns an empty list when the operator has no parameters; each element is an
    // OperatorParameterV.
    List result = new ArrayList();
    try {
      open((String) getEnv(DB_REF));
      prep(SELECT_REC_BY_OPERATOR);
      setInt(1, id);
      execQ();
      while (nextRow())  {
        OperatorParameterV rec = new OperatorParameterV();
        loadRec(rec);
        result.add(rec);
      }
      return result;
    } finally {
      cleanup();
    }
  }

  /**
   * @ejb.interface-method view-method="remote"
   * @throws SQLException
   */
  public OperatorParameterV find(Integer id)
    throws SQLException {
    // A null id yields null, the same result as an id with no row.
    if (id == null)
      return null;
    return this.find(id.intValue());
  }

  /**
   * @ejb.interface-method view-method="remote"
   * @throws SQLException
   */
  public Map getNameIdMapByOperator(int id) throws SQLException {
    // Hands the data source name, the param_id/name query and the operator id to getNameIdMapById.
    return getNameIdMapById((String) getEnv(DB_REF), SELECT_ALL_IDS_BY_OPERATOR, id);
  }

  /**
   * @ejb.interface-method view-method="remote"
   * @throws SQLException
   */
  public Map getNameIdMapByOperator(Integer id) throws SQLException {
    // Unlike the Collection lookups, a null operator id gives null here, not an empty result.
    if (id == null)
      return null;
    return this.getNameIdMapByOperator(id.intValue());
  }

  /**
   * @ejb.interface-method view-method="remote"
   * @throws SQLException
   */
  public Integer getIdByOperatorAndName(int id, String name) 
    throws SQLException {
    try {
      // A null name returns null without querying, and the finally block still calls cleanup on
      // this path.
      if (name == null)
        return null;
      open((String) getEnv(DB_REF));
      prep(SELECT_ID_BY_NAME_AND_OPERATOR);
      setInt(1, id);
      setString(2, name);
      execQ();
      // Only the first matching row is used; if several parameters of one operator share a name,
      // the others are ignored.
      if (nextRow())  {
        return new Integer(getInt(1));
      }
    } finally {
      cleanup();
    }
    return null;
  }

  /**
   * @ejb.interface-method view-method="remote"
   * @throws SQLException
   */
  public Integer getIdByOperatorAndName(Integer id, String name) 
    throws SQLException {
    if (id == null)
      return null;
    return this.getIdByOperatorAndName(id.intValue(), name);
  }

  /**
   * @ejb.interface-method view-method="remote"
   * @throws SQLException
   */
  public Collection getIdByOperator(int id) 
    throws SQLException {
    // Ids come back as Integer objects in the order the database returns them, and the list is
    // empty when nothing matches.
    List ids = new ArrayList();
    try {
      open((String) getEnv(DB_REF));
      prep(SELECT_ID_BY_OPERATOR);
      setInt(1, id);
      execQ();
      while (nextRow())  {
        ids.add(new Integer(getInt(1)));
      }
    } finally {
      cleanup();
    }
    return ids;
  }

  /**
   * @ejb.interface-method view-method="remote"
   * @throws SQLException
   */
  public Collection getIdByOperator(Integer id) 
    throws SQLException {
    // A null operator id gives an empty list, so callers can iterate without a null check.
    if (id == null)
      return new ArrayList();
    return this.getIdByOperator(id.intValue());
  }

  /**
   * @ejb.interface-method view-method="remote"
   * @throws SQLException
   */
  public Collection getInputIdByOperator(int id) 
    throws SQLException {
    // Same as getIdByOperator, except that only rows whose io is 'IN' are returned.
    List ids = new ArrayList();
    try {
      open((String) getEnv(DB_REF));
      prep(SELECT_INPUT_ID_BY_OPERATOR);
      setInt(1, id);
      execQ();
      while (nextRow())  {
        ids.add(new Integer(getInt(1)));
      }
    } finally {
      cleanup();
    }
    return ids;
  }

  /**
   * @ejb.interface-method view-method="remote"
   * @throws SQLException
   */
  public Collection getInputIdByOperator(Integer id) 
    throws SQLException {
    if (id == null)
      return new ArrayList();
    return this.getInputIdByOperator(id.intValue());
  }

  /**
   * @ejb.interface-method view-method="remote"
   * @throws SQLException
   */
  public Collection getOutputIdByOperator(int id) 
    throws SQLException {
    // Same as getIdByOperator, except that only rows whose io is 'OUT' are returned.
    List ids = new ArrayList();
    try {
      open((String) getEnv(DB_REF));
      prep(SELECT_OUTPUT_ID_BY_OPERATOR);
      setInt(1, id);
      execQ();
      while (nextRow())  {
        ids.add(new Integer(getInt(1)));
      }
    } finally {
      cleanup();
    }
    return ids;
  }

  /**
   * @ejb.interface-method view-method="remote"
   * @throws SQLException
   */
  public Collection getOutputIdByOperator(Integer id) 
    throws SQLException {
    if (id == null)
      return new ArrayList();
    return this.getOutputIdByOperator(id.intValue());
  }

  /**
   * @ejb.interface-method view-method="remote"
   * @throws SQLException
   */
  public Collection getIdByOperatorAndType(int id, String type)  
    throws SQLException {
    List ids = new ArrayList();
    try {
      open((String) getEnv(DB_REF));
      prep(SELECT_ID_BY_OPERATOR_AND_TYPE);
      setInt(1, id);
      // type is bound as given, so a null type goes straight to the query as its second parameter.
      setString(2, type);
      execQ();
      while (nextRow())  {
        ids.add(new Integer(getInt(1)));
      }
    } finally {
      cleanup();
    }
    return ids;
  }

  /**
   * @ejb.interface-method view-method="remote"
   * @throws SQLException
   */
  public Collection getIdByOperatorAndType(Integer id, String type) 
    throws SQLException {
    // A null operator id gives an empty list whatever the type.
    if (id == null)
      return new ArrayList();
    return this.getIdByOperatorAndType(id.intValue(), type);
  }
}
