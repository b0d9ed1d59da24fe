/*
 * Session bean implementation that keeps assertion records in op_assert_t using SQL helpers
 * inherited from DBBeanBase. Each business method opens a connection named by the DB_REF
 * environment entry, then preps a statement, binds parameters by position, executes it, and calls
 * cleanup in a finally block. Reads outer-join operator_t so each assertion comes back with its
 * operator name, and loadRec maps result columns in SELECT_COLS order onto an AssertionV. New ids
 * are drawn from the all_sq sequence before the insert runs.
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

import renroren.m4.value.AssertionV;

public class AssertionsEJB extends DBBeanBase implements SessionBean {
  private SessionContext ctx;
  /**
   * Environment key looked up through getEnv; the resulting String is what every business method
   * passes to open.
   */
  private static String DB_REF = "RenroRenDB";

  /**
   * Oracle sequence read from dual; CaseAttributesEJB draws from the same all_sq, so ids are
   * unique across both tables rather than dense within one.
   */
  public static final String SELECT_NEXTID="SELECT all_sq.nextval FROM dual";

  /**
   * Column order here fixes the positions loadRec reads: 1 id, 2 operator id, 3 operator name,
   * then type, the two objects, the documentation and the SQL.
   */
  public static final String SELECT_COLS=
      "assert_id,o.op_id,o.op_name,assert_type,assert_obj1,assert_obj2,assert_docu,assert_sql";
  // Load assertion from,data with given assertId.
  public static final String SELECT_REC=""
      +"SELECT "+SELECT_COLS
      +" FROM op_assert_t a,operator_t o"
      +" WHERE(a.assert_id=?)"
      +"AND(a.assert_opid=o.op_id(+))";
  // Insert new assertion into data.
  public static final String CREATE_REC = ""
      + "INSERT INTO op_assert_t"
      + "(assert_id,assert_opid,assert_type,assert_obj1,assert_obj2,assert_docu, assert_sql) "
      + "VALUES(?,?,?,?,?,?,?)";
  // Modify assertion.
  public static final String UPDATE_REC = ""
      +"UPDATE op_assert_t SET"
      +" assert_opid=?"
      +",assert_type=?"
      +",assert_obj1=?"
      +",assert_obj2=?"
      +",assert_docu=?"
      +",assert_sql=?"
      +" WHERE assert_id=?";
  // Delete sepecified assertion from database.
  public static final String DELETE_REC = ""
      +"DELETE FROM op_assert_t WHERE assert_id=?";
  // Find assertions by operatorId.
  public static final String SELECT_REC_BY_OPERATOR = ""
      + "SELECT "+SELECT_COLS
      + " FROM op_assert_t a,operator_t o"
      + " WHERE(a.assert_opid=?)"
      + "AND(a.assert_opid=o.op_id(+))";
  // Find assertionIds by operatorId.
  public static final String SELECT_ID_BY_OPERATOR = ""
      + "SELECT assert_id FROM op_assert_t WHERE assert_opid=?";
  /**
   * Both conditions must match, so the type has to equal assert_type exactly.
   */
  public static final String SELECT_ID_BY_OPERATOR_AND_TYPE =
      "SELECT assert_id FROM op_assert_t WHERE (assert_opid=?)AND(assert_type=?)";


// Implementation of the SessionBean interface.

  public void setSessionContext(SessionContext c) throws RemoteException, EJBException {
    // Stored when the container supplies it; no shown method reads it.
    ctx = c;
  }

  /**
   * Each business method calls open at its start and cleanup in a finally block, so these
   * callbacks hold nothing to set up or release.
   */
  public void ejbActivate() throws RemoteException, EJBException {}

  public void ejbPassivate() throws RemoteException, EJBException {}

  public void ejbRemove() throws RemoteException, EJBException {}

  public void ejbCreate() throws CreateException, EJBException, RemoteException {}


// Utility methods.
  public int getNewId() throws SQLException {
    try {
      // No open call here, so the caller must already have opened a connection before calling
      // getNewId.
      prep(SELECT_NEXTID);
      execQ();
      // A sequence read should yield one row; an empty result becomes an SQLException instead of
      // an id of zero.
      if (nextRow())
        return getInt(1);
      else
        throw new SQLException("Failed to get next value from all_sq");
    } finally {
      cleanup();
    }
  }

  /**
   * Reads the current result row, so the caller must have moved onto it with nextRow first.
   */
  public void loadRec(AssertionV rec) throws SQLException {
    rec.setId(getInt(1));
    // The operator id comes from the joined operator_t row, not from assert_opid.
    rec.setOperator(getInt(2));
    rec.setOperatorName(getString(3));
    rec.setAssertionType(getString(4));
    rec.setObject1(getString(5));
    rec.setObject2(getString(6));
    rec.setDocumentation(getString(7));
    rec.setSql(getString(8));
  }


// CRUD business methods.

  public AssertionV find(int assertId) throws SQLException {
    try {
      open ( (String) getEnv(DB_REF) );
      prep(SELECT_REC);
      setInt(1,assertId);
      execQ();
      // The lookup is by primary id, so at most the first row is used; null means no such
      // assertion.
      if (nextRow()) {
        AssertionV rec = new AssertionV();
        loadRec(rec);
        return rec;
      }
      else
        return null;
    } finally {
      cleanup();
    }
  }

  public int create(AssertionV rec)
                  throws SQLException {
    int assertId;
    try {
      // Opened first because getNewId preps its query without opening a connection.
      open ( (String) getEnv(DB_REF) );
      // getNewId() releases the connection itself, so it is reopened here
      assertId = getNewId();
      open( (String) getEnv(DB_REF) );
      prep(CREATE_REC);
      // Positions 1 to 7 follow the column list in CREATE_REC, with the freshly drawn id first.
      setInt(1,assertId);
      setInt(2,rec.getOperator());
      setString(3,rec.getAssertionType());
      setString(4,rec.getObject1());
      setString(5,rec.getObject2());
      setString(6,rec.getDocumentation());
      setString(7,rec.getSql());
      execU();
    } finally {
      cleanup();
    }
    // Returned only after cleanup, so the caller gets the id of a completed insert.
    return assertId;
  }

  public void update(AssertionV rec)
                     throws SQLException {
    try {
      open( (String) getEnv(DB_REF) );
      prep(UPDATE_REC);
      setInt(1,rec.getOperator());
      setString(2,rec.getAssertionType());
      setString(3,rec.getObject1());
      setString(4,rec.getObject2());
      setString(5,rec.getDocumentation());
      setString(6,rec.getSql());
      // The id binds last because it fills the WHERE placeholder after the six SET columns.
      setInt(7,rec.getId());
      execU();
      // An update matching no row is reported as an error rather than passing silently.
      if (getNumRows()==0)
        throw new SQLException("Data not found");
    } finally {
      cleanup();
    }
  }

  public void delete(int assertId) throws SQLException {
    try {
      open( (String) getEnv(DB_REF) );
      prep(DELETE_REC);
      setInt(1,assertId);
      execU();
      // Same rule as update: deleting an id that does not exist raises an SQLException.
      if (getNumRows()==0)
        throw new SQLException("Data not found");
    } finally {
      cleanup();
    }
  }


// Finder methods.

  public Collection findByOperator(int operatorId) throws SQLException {
    // Stays empty, not null, when the operator has no assertions.
    List result = new ArrayList();
    try {
      open ( (String) getEnv(DB_REF) );
      prep(SELECT_REC_BY_OPERATOR);
      setInt(1,operatorId);
      execQ();
      while (nextRow()) {
        AssertionV rec = new AssertionV();
        loadRec(rec);
        result.add(rec);
      }
    } finally {
      cleanup();
    }
    return result;
  }

  // ***** Get COVER methods. ******.
  public AssertionV find(Integer assertId) throws SQLException {
    // A null id returns null instead of failing while unboxing.
    if (assertId==null)
      return null;
    return find(assertId.intValue());
  }
  // **** Get Ids by related records.
  public Collection getIdByOperator(Integer operatorId) throws SQLException {
    // A null operator id gives an empty list, matching what an operator with no assertions
    // returns.
    if (operatorId==null)
      return new ArrayList();
    return getIdByOperator(operatorId.intValue());
  }

  public Collection getIdByOperator(int operatorId) throws SQLException {
    List aList = new ArrayList();
    try {
      open ( (String) getEnv(DB_REF) );
      prep (SELECT_ID_BY_OPERATOR);
      setInt(1,operatorId);
      execQ();
      // Ids are boxed as Integer so they can be stored in the collection.
      while(nextRow())
        aList.add(new Integer(getInt(1)));
    } finally {
      cleanup();
    }
    return aList;
  }

  // ***** Get Ids by related records.
  public Collection getIdByOperatorAndType(int operatorId,String assertType) throws SQLException {
    List aList = new ArrayList();
    try {
      open ( (String) getEnv(DB_REF) );
      prep (SELECT_ID_BY_OPERATOR_AND_TYPE);
      setInt(1,operatorId);
      setString(2,assertType);
      execQ();
      while(nextRow())
        aList.add(new Integer(getInt(1)));
    } finally {
      cleanup();
    }
    return aList;
  }

  public Collection getIdByOperatorAndType(Integer operatorId,String assertType) throws SQLException {
    // A null operator id yields an empty list without querying.
    if (operatorId==null)
      return new ArrayList();
    return getIdByOperatorAndType(operatorId.intValue(),assertType);
  }

}
