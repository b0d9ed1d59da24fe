/*
 * Session bean implementation that keeps case attribute records in caseattrib_t, each linking a
 * parent case to an object id and object type. It follows the same pattern as AssertionsEJB: open
 * a connection named by DB_REF, prep, bind by position, execute, then cleanup in a finally block.
 * Reads outer-join case_t so each record carries its case name, and loadRec copies columns in
 * SELECT_COLS order into a CaseAttributeV. Ids come from the shared all_sq sequence.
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

import renroren.m4.value.CaseAttributeV;

public class CaseAttributesEJB extends DBBeanBase implements SessionBean {
  private SessionContext ctx;
  /**
   * Environment key whose String value getEnv returns and each business method hands to open.
   */
  private static String DB_REF = "RenroRenDB";

  /**
   * Same sequence as AssertionsEJB, so ids are shared between both tables.
   */
  public static final String SELECT_NEXTID="SELECT all_sq.nextval FROM dual";

  /**
   * Positions read by loadRec: 1 id, 2 case id, 3 case name, 4 object id, 5 object type.
   */
  public static final String SELECT_COLS=
      "caa_id,c.ca_id,c.ca_name,caa_objid,caa_objtype";
  // Load caseattribute data.
  public static final String SELECT_REC=""
      +"SELECT "+SELECT_COLS
      +" FROM caseattrib_t a,case_t c"
      +" WHERE(caa_id=?)"
      +"AND(a.caa_caid=c.ca_id(+))";
  // Insert new caseattribute to data.
  public static final String CREATE_REC = ""
      +"INSERT INTO caseattrib_t(caa_id"
      +",caa_caid,caa_objid"
      +",caa_objtype) VALUES(?,?,?,?)";
  // Modify caseattribute.
  public static final String UPDATE_REC = ""
      +"UPDATE caseattrib_t SET"
      +" caa_caid=?"
      +",caa_objid=?"
      +",caa_objtype=?"
      +" WHERE caa_id=?";
  // Delete specified caseattribute.
  public static final String DELETE_REC = ""
      +"DELETE FROM caseattrib_t WHERE caa_id=?";
  // Find caseattributes of given parent case.
  public static final String SELECT_REC_BY_CASE = ""
      +"SELECT "+SELECT_COLS
      +" FROM caseattrib_t a,case_t c"
      +" WHERE(caa_caid=?)"
      +"AND(a.caa_caid=c.ca_id(+))";


// Implementation of the SessionBean interface.

  public void setSessionContext(SessionContext c) throws RemoteException, EJBException {
    ctx = c;
  }

  public void ejbActivate() throws RemoteException, EJBException {}

  public void ejbPassivate() throws RemoteException, EJBException {}

  public void ejbRemove() throws RemoteException, EJBException {}

  public void ejbCreate() throws CreateException, EJBException, RemoteException {}


// Utility methods.
  public int getNewId() throws SQLException {
    // Preps without opening, so a caller must open a connection before calling it.
    try {
      prep(SELECT_NEXTID);
      execQ();
      if (nextRow())
        return getInt(1);
      else
        throw new SQLException("Failed to get next value from all_sq");
    } finally {
      cleanup();
    }
  }

  /**
   * Reads the current row; the case id is taken from c.ca_id in the joined table rather than from
   * caa_caid.
   */
  public void loadRec(CaseAttributeV rec) throws SQLException {
    rec.setId(getInt(1));
    rec.setMmCase(getInt(2));
    rec.setMmCaseName(getString(3));
    rec.setObjectId(getInt(4));
    rec.setObjectType(getString(5));
  }


// CRUD business methods.

  public CaseAttributeV find(int id) throws SQLException {
    try {
      open ( (String) getEnv(DB_REF) );
      prep(SELECT_REC);
      setInt(1,id);
      execQ();
      // A missing id returns null rather than throwing.
      if (nextRow()) {
        CaseAttributeV rec = new CaseAttributeV();
        loadRec(rec);
        return rec;
      }
      else
        return null;
    } finally {
      cleanup();
    }
  }

  public int create(CaseAttributeV rec)
                  throws SQLException {
    int id;
    try {
      // Opened before getNewId, which relies on an already open connection.
      open ( (String) getEnv(DB_REF) );
      // getNewId() releases the connection itself, so it is reopened here
      id = getNewId();
      open( (String) getEnv(DB_REF) );
      prep(CREATE_REC);
      // Bind order follows the INSERT column list: id, case, object id, object type.
      setInt(1,id);
      setInt(2,rec.getMmCase());
      setInt(3,rec.getObjectId());
      setString(4,rec.getObjectType());
      execU();
    } finally {
      cleanup();
    }
    return id;
  }

  public void update(CaseAttributeV rec)
                     throws SQLException {
    try {
      open( (String) getEnv(DB_REF) );
      prep(UPDATE_REC);
      setInt(1,rec.getMmCase());
      setInt(2,rec.getObjectId());
      setString(3,rec.getObjectType());
      // The record id binds last to fill the WHERE placeholder.
      setInt(4,rec.getId());
      execU();
      // Zero affected rows means the id was absent, reported as an SQLException.
      if (getNumRows()==0)
        throw new SQLException("Data not found");
    } finally {
      cleanup();
    }
  }

  public void delete(int id) throws SQLException {
    try {
      open( (String) getEnv(DB_REF) );
      prep(DELETE_REC);
      setInt(1,id);
      execU();
      // Deleting a missing id fails the same way as updating one.
      if (getNumRows()==0)
        throw new SQLException("Data not found");
    } finally {
      cleanup();
    }
  }


// Finder methods.

  public Collection findByCase(int _case) throws SQLException {
    // Returned empty, never null, when the case has no attributes.
    List result = new ArrayList();
    try {
      open ( (String) getEnv(DB_REF) );
      prep(SELECT_REC_BY_CASE);
      setInt(1,_case);
      execQ();
      while (nextRow()) {
        CaseAttributeV rec = new CaseAttributeV();
        loadRec(rec);
        result.add(rec);
      }
    } finally {
      cleanup();
    }
    return result;
  }

  // ***** Get COVER methods. ******.
  public CaseAttributeV find(Integer id) throws SQLException {
    // A null id returns null without touching the database.
    if (id==null)
      return null;
    return find(id.intValue());
  }
}
