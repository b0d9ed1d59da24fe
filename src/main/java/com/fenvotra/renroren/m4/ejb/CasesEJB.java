/*
 * Session bean that reads and writes case rows in case_t and links concepts, inputs and attributes
 * to a case. Each public method follows the same order: open the connection named by the DB_REF
 * environment entry, prep a statement, bind parameters, execute, then cleanup in a finally block.
 * Inserts first draw a key from the all_sq sequence through getNewId, which needs a connection the
 * caller has already opened. Results come back as CaseV value objects, boxed ids, maps or lists.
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

import renroren.m4.value.CaseV;

public class CasesEJB extends DBBeanBase implements SessionBean {
  
  
  private SessionContext ctx;
  
  /**
   * Name of the environment entry looked up through getEnv; its value, cast to String, is what
   * each method passes to open.
   */
  private static String DB_REF = "RenroRenDB";
  
  
  
  /**
   * This one sequence feeds the keys of case_t, caseinput_t and caseattrib_t rows.
   */
  public static final String SELECT_NEXTID = "SELECT all_sq.nextval FROM dual";
  
  /**
   * The column order here fixes the indexes read in loadRec: 4 and 5 are the population concept, 6
   * and 7 the output concept.
   */
  public static final String SELECT_COLS = "ca_id,ca_name,ca_mode,p.con_id,p.con_name,o.con_id,o.con_name,ca_valid";
  
  /**
   * The Oracle (+) outer joins keep a case whose population or output is unset, returning null
   * concept columns instead of dropping the row.
   */
  public static final String SELECT_REC = "SELECT "+SELECT_COLS+" FROM case_t c,concept_t p,concept_t o WHERE(ca_id=?)AND(c.ca_population=p.con_id(+))AND(c.ca_output=o.con_id(+))";
  
  public static final String CREATE_REC = "INSERT INTO case_t(ca_id,ca_name,ca_mode,ca_population,ca_output) VALUES(?,?,?,?,?)";
  
  public static final String UPDATE_REC = "UPDATE case_t SET ca_name=?,ca_mode=?,ca_population=?,ca_output=? WHERE ca_id=?";
  
  public static final String DELETE_REC = "DELETE FROM case_t WHERE ca_id=?";
  
  public static final String SELECT_ID_BY_NAME = "SELECT ca_id,ca_name FROM case_t WHERE ca_name=?";
  
  
  public static final String SELECT_ALL_IDS = "SELECT ca_id,ca_name FROM case_t";
  
  public static final String ADD_CONCEPT = "UPDATE concept_t SET con_caid=? WHERE con_id=?";
  
  /**
   * The con_caid test makes removal change nothing when the concept is linked to a different case.
   */
  public static final String REM_CONCEPT = "UPDATE concept_t SET con_caid=NULL WHERE con_caid=? AND con_id=?";
  
  public static final String ADD_CASEINPUT = "INSERT INTO caseinput_t(cai_id,cai_caid,cai_objid,cai_objtype) VALUES(?,?,?,?)";
  
  public static final String REM_CASEINPUT = "DELETE FROM caseinput_t WHERE(cai_caid=?)AND(cai_objid=?)";
  
  public static final String ADD_CASEATTRIBUTE = "INSERT INTO caseattrib_t(caa_id,caa_caid,caa_objid,caa_objtype) VALUES(?,?,?,?)";
  
  public static final String REM_CASEATTRIBUTE = "DELETE FROM caseattrib_t WHERE(caa_caid=?)AND(caa_objid=?)";
  
  public static final String SELECT_ID_BY_CONCEPT = "SELECT con_caid FROM concept_t WHERE con_id=?";
  
  public static final String SELECT_VALIDITY = "SELECT ca_valid FROM case_t WHERE ca_id=?";
  
  public void setSessionContext(SessionContext ctx) throws RemoteException, EJBException{
    this.ctx = ctx;
  }
  
  /**
   * No resources are held between calls, so activation, passivation and removal have nothing to
   * do.
   */
  public void ejbActivate() throws RemoteException, EJBException{
  }
  
  public void ejbPassivate() throws RemoteException, EJBException{
  }
  
  public void ejbRemove() throws RemoteException, EJBException{
  }
  
  public void ejbCreate() throws CreateException, EJBException, RemoteException{
  }
  
  
  /**
   * Opens nothing itself, so callers must open a connection first; its finally runs cleanup, so
   * callers open again before their next statement.
   */
  public int getNewId() throws SQLException {
    try{
      prep(SELECT_NEXTID);
      execQ();
      // A sequence query that returns no row becomes an SQLException rather than a zero id.
      if(nextRow()) return getInt(1);
      else throw new SQLException("Failed to get next value from all_sq");
    }finally{
      cleanup();
    }
  }
  
  
  /**
   * Reads the current row of SELECT_REC, so the cursor must already be on a row; valid is true
   * only when ca_valid is exactly YES, so NO or any other text gives false.
   */
  public void loadRec(CaseV r) throws SQLException{
    r.setId(getInt(1));
    r.setName(getString(2));
    r.setMode(getString(3));
    r.setPopulation(getInt(4));
    r.setPopulationName(getString(5));
    r.setOutput(getInt(6));
    r.setOutputName(getString(7));
    r.setValid(getString(8).equals("YES"));
  }
  
  public CaseV find(int id) throws SQLException{
    try{
      open((String)getEnv(DB_REF));
      prep(SELECT_REC);
      setInt(1,id);
      execQ();
      // A case id that matches no row yields null rather than an exception.
      if(nextRow()){
        CaseV cs=new CaseV();
        loadRec(cs);
        return cs;
      }else{
        return null;
      }
    }finally{
      cleanup();
    }
  }
  
  public int create(CaseV cs) throws SQLException{
    try{
      open((String)getEnv(DB_REF));
      // The new id is taken before the insert so it can be bound as ca_id and also returned to the
      // caller.
      int newid=getNewId();
      open((String)getEnv(DB_REF));
      prep(CREATE_REC);
      setInt(1,newid);
      setString(2,cs.getName());
      setString(3,cs.getMode());
      // The population and output ids are bound with a flag that is true only when the matching
      // name is non-null, so a CaseV with a null populationName passes its population id with a
      // false flag.
      setIntIf(4,cs.getPopulation(),(cs.getPopulationName()!=null));
      setIntIf(5,cs.getOutput(),(cs.getOutputName()!=null));
      execU();
      return newid;
    }finally{
      cleanup();
    }
  }
  
  public void update(CaseV cs) throws SQLException{
    try{
      open((String)getEnv(DB_REF));
      prep(UPDATE_REC);
      setString(1,cs.getName());
      setString(2,cs.getMode());
      setIntIf(3,cs.getPopulation(),(cs.getPopulationName()!=null));
      setIntIf(4,cs.getOutput(),(cs.getOutputName()!=null));
      // The id binds last because ca_id sits in the WHERE clause after the four SET columns.
      setInt(5,cs.getId());
      execU();
      // Zero affected rows means no case has that id, reported as an SQLException.
      if(getNumRows()==0) throw new SQLException("Data not found");
    }finally{
      cleanup();
    }
  }
  
  public void delete(int id) throws SQLException{
    try{
      open((String)getEnv(DB_REF));
      prep(DELETE_REC);
      setInt(1,id);
      execU();
      if(getNumRows()==0) throw new SQLException("Data not found");
    }finally{
      cleanup();
    }
  }
  
  public Boolean getValidity(int id) throws SQLException{
    try{
      open((String)getEnv(DB_REF));
      prep(SELECT_VALIDITY);
      setInt(1,id);
      execQ();
      // YES gives TRUE and any other text FALSE; a missing case gives null, not FALSE, so callers
      // must test for null.
      if(nextRow()){
        return new Boolean(getString(1).equals("YES"));
      }else{
        return null;
      }
    }finally{
      cleanup();
    }
  }
  
  public CaseV find(Integer id) throws SQLException{
    if(id==null) return null;
    return find(id.intValue());
  }
  
  public Integer getIdByName(String name) throws SQLException{
    if(name==null) return null;
    try{
      open((String)getEnv(DB_REF));
      prep(SELECT_ID_BY_NAME);
      setString(1,name);
      execQ();
      if(nextRow()){
        return new Integer(getInt(1));
      }else{
        return null;
      }
    }finally{
      cleanup();
    }
  }
  
  public Map getNameIdMap() throws SQLException{
    // The helper receives the query whose columns are ca_id then ca_name.
    return getNameIdMap((String)getEnv(DB_REF),SELECT_ALL_IDS);
  }
  
  /**
   * The concept is moved to this case.
   */
  public void addConcept(int caseId,int conceptId) throws SQLException{
    try{
      open((String)getEnv(DB_REF));
      open((String)getEnv(DB_REF));
      prep(ADD_CONCEPT);
      setInt(1,caseId);
      setInt(2,conceptId);
      // con_caid is overwritten whichever case held the concept, and no row count is checked, so
      // an unknown concept id raises no error.
      execU();
    }finally{
      cleanup();
    }
  }
  
  /**
   * Clears the link only if the concept currently belongs to this case.
   */
  public void removeConcept(int caseId,int conceptId) throws SQLException{
    try{
      open((String)getEnv(DB_REF));
      prep(REM_CONCEPT);
      setInt(1,caseId);
      setInt(2,conceptId);
      // Affected rows are not checked, so a concept held by another case stays linked and no error
      // is raised.
      execU();
    }finally{
      cleanup();
    }
  }
  
  /**
   * Links the object to the case as an input.
   */
  public void addCaseInput(int caseId,int objectId,String objectType) throws SQLException{
    try{
      open((String)getEnv(DB_REF));
      // Each call inserts a fresh row with its own sequence id; nothing checks for an existing
      // link, so repeated calls can store the same pair more than once.
      int newid=getNewId();
      open((String)getEnv(DB_REF));
      prep(ADD_CASEINPUT);
      setInt(1,newid);
      setInt(2,caseId);
      setInt(3,objectId);
      setString(4,objectType);
      execU();
    }finally{
      cleanup();
    }
  }
  
  public void removeCaseInput(int caseId,int objectId) throws SQLException{
    try{
      open((String)getEnv(DB_REF));
      prep(REM_CASEINPUT);
      setInt(1,caseId);
      setInt(2,objectId);
      // Deletes every row for the case and object pair, duplicates included, and succeeds even
      // when none match.
      execU();
    }finally{
      cleanup();
    }
  }
  
  public void addCaseAttribute(int caseId,int objectId,String objectType) throws SQLException{
    try{
      open((String)getEnv(DB_REF));
      // Same order of steps as addCaseInput, writing to caseattrib_t instead.
      int newid=getNewId();
      open((String)getEnv(DB_REF));
      prep(ADD_CASEATTRIBUTE);
      setInt(1,newid);
      setInt(2,caseId);
      setInt(3,objectId);
      setString(4,objectType);
      execU();
    }finally{
      cleanup();
    }
  }
  
  public void removeCaseAttribute(int caseId,int objectId) throws SQLException{
    try{
      open((String)getEnv(DB_REF));
      prep(REM_CASEATTRIBUTE);
      setInt(1,caseId);
      setInt(2,objectId);
      execU();
    }finally{
      cleanup();
    }
  }
  
  // gets cases given a concept
  public Collection getIdByConcept(int id) throws SQLException{
    List ids = new ArrayList();
    try{
      open((String)getEnv(DB_REF));
      prep(SELECT_ID_BY_CONCEPT);
      setInt(1,id);
      execQ();
      // Collects con_caid for each concept row with this id, so the list is empty when the concept
      // is unknown.
      while(nextRow()){
        ids.add(new Integer(getInt(1)));
      }
      return ids;
    }finally{
      cleanup();
    }
  }
  
  // gets cases given a concept
  public Collection getIdByConcept(Integer id) throws SQLException{
    // A null id gives an empty list, not null, unlike find(Integer) which returns null.
    if(id==null) return new ArrayList();
    return getIdByConcept(id.intValue());
  }
  
}
