/*
 * Session bean that reads and writes operator_t rows, each holding a name, three YES/NO flags and
 * an op_realize text, and copies them to and from OperatorV values. Each data method opens a
 * connection through the inherited DBBeanBase helpers, using the DB_REF environment entry. It then
 * prepares one of the SQL constants, binds parameters and executes. Resources are released in a
 * finally block through cleanup. New ids come from the all_sq sequence through getNewId, which
 * must run on a connection its caller has already opened.
 */
package com.fenvotra.renroren.m4.ejb;

import com.fenvotra.j2ee.ejb.DBBeanBase;

import java.rmi.RemoteException;
import java.sql.SQLException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

import renroren.m4.value.OperatorV;

public class OperatorsEJB extends DBBeanBase implements javax.ejb.SessionBean {

     private javax.ejb.SessionContext ctx;

     /**
      * Environment entry name; getEnv looks up its value, which is cast to String and names the
      * connection each method opens.
      */
     private static java.lang.String DB_REF="RenroRenDB";

     public static final String SELECT_NEXTID=
          "SELECT all_sq.nextval FROM dual";
     /**
      * This column order fixes the placeholder positions in CREATE_REC and the indexes loadRec
      * reads, so all three must change together.
      */
     public static final String SELECT_COLS=
          "op_id,op_name,op_loop,op_multi,op_manual,op_realize";
     public static final String SELECT_REC=
          "SELECT "+SELECT_COLS+" FROM operator_t WHERE op_id=?";
     public static final String CREATE_REC=
          "INSERT INTO operator_t("+SELECT_COLS+") VALUES(?,?,?,?,?,?)";
     /**
      * Unlike CREATE_REC, the id is the last placeholder (6) here because it sits in the WHERE
      * clause.
      */
     public static final String UPDATE_REC=
          "UPDATE operator_t SET op_name=?,op_loop=?,op_multi=?,op_manual=?,op_realize=? WHERE op_id=?";
     public static final String DELETE_REC=
          "DELETE FROM operator_t WHERE op_id=?";
     public static final String SELECT_ID_BY_NAME=
          "SELECT op_id FROM operator_t WHERE op_name=?";
     public static final String SELECT_ALL_IDS=
          "SELECT op_id,op_name FROM operator_t";

     @Override
public void setSessionContext(javax.ejb.SessionContext ctx) throws RemoteException,EJBException {
          this.ctx=ctx;
     }

     @Override
public void ejbActivate() throws RemoteException,EJBException {}

     @Override
public void ejbPassivate() throws RemoteException,EJBException {}

     @Override
public void ejbRemove() throws RemoteException,EJBException {

     }

public void ejbCreate() throws CreateException,EJBException,RemoteException {

     }

     /**
      * Expects the connection to be opened by the caller; cleans it up afterwards.
      */
     public int getNewId() throws SQLException {
          int nid;
          try {
               prep(SELECT_NEXTID);
               execQ();
               // A sequence query that yields no row becomes an SQLException, so no default id is
               // ever returned.
               if(!nextRow()) {
                    throw new SQLException("Failed to get next value from all_sq");
               }
               else {
                    nid=getInt(1);
               }
          }
          finally {
               // Because cleanup runs here, a caller that needs the connection again must reopen
               // it, as create does.
               cleanup();
          }
          return nid;
     }

     /**
      * Copies the current row by column position, following SELECT_COLS. It neither advances the
      * cursor nor cleans up, so the caller must already have moved to a row with nextRow. A flag
      * is true only for the exact text YES, and any other text gives false.
      */
     public void loadRec(OperatorV rec) throws SQLException {
          rec.setId(getInt(1));
          rec.setName(getString(2));
          rec.setLoopable(getString(3).equals("YES"));
          rec.setMultiStepable(getString(4).equals("YES"));
          rec.setManual(getString(5).equals("YES"));
          rec.setRealizes(getString(6));
     }

     /**
      * When no row has this id the method returns null; that early return still passes through
      * finally, so cleanup runs on both paths.
      */
     public OperatorV find(int id) throws SQLException {
          OperatorV rec;
          try {
               open((String) DBBeanBase.getEnv(DB_REF));
               prep(SELECT_REC);
               setInt(1,id);
               execQ();
               if(nextRow()) {
                    rec=new OperatorV();
                    loadRec(rec);
               }
               else {
                    return null;
               }
          }
          finally {
               cleanup();
          }
          return rec;
     }

     /**
      * Any id already set on rec is ignored: the row is inserted under a fresh sequence value, and
      * that value is returned.
      */
     public int create(OperatorV rec) throws SQLException {
          int id;
          try {
               open((String) DBBeanBase.getEnv(DB_REF));
               id=getNewId();
               // getNewId ran cleanup in its finally block, so the insert needs a second open.
               open((String) DBBeanBase.getEnv(DB_REF));
               prep(CREATE_REC);
               setInt(1,id);
               setString(2,rec.getName());
               setString(3,(rec.isLoopable()?"YES":"NO"));
               setString(4,(rec.isMultiStepable()?"YES":"NO"));
               setString(5,(rec.isManual()?"YES":"NO"));
               setString(6,rec.getRealizes());
               execU();
          }
          finally {
               cleanup();
          }
          return id;
     }

     public void update(OperatorV rec) throws SQLException {
          try {
               open((String) DBBeanBase.getEnv(DB_REF));
               prep(UPDATE_REC);
               setString(1,rec.getName());
               setString(2,(rec.isLoopable()?"YES":"NO"));
               setString(3,(rec.isMultiStepable()?"YES":"NO"));
               setString(4,(rec.isManual()?"YES":"NO"));
               setString(5,rec.getRealizes());
               setInt(6,rec.getId());
               execU();
               // A zero update count means no row has rec's id, and that is raised as an error
               // rather than passed over silently.
               if(getNumRows()==0) {
                    throw new SQLException("Data not found");
               }
          }
          finally {
               cleanup();
          }
     }

     public void delete(int id) throws SQLException {
          try {
               open((String) DBBeanBase.getEnv(DB_REF));
               prep(DELETE_REC);
               setInt(1,id);
               execU();
               // Same rule as update: deleting an id that matches no row throws.
               if(getNumRows()==0) {
                    throw new SQLException("Data not found");
               }
          }
          finally {
               cleanup();
          }
     }
     /**
      * A null id returns null without touching the database.
      */
     public OperatorV find(java.lang.Integer id) throws SQLException {
          return (id==null)?null:find(id.intValue());
     }
     public Integer getIdByName(java.lang.String name) throws SQLException {
          Integer id;
          // A null name returns before any connection is opened.
          if(name==null) {
               return null;
          }
          try {
               open((String) DBBeanBase.getEnv(DB_REF));
               prep(SELECT_ID_BY_NAME);
               setString(1,name);
               execQ();
               // Only the first row is read; the query has no ORDER BY, so if names repeat, the
               // database's row order decides which id comes back.
               if(nextRow()) {
                    id=new Integer(getInt(1));
               }
               else {
                    return null;
               }
          }
          finally {
               cleanup();
          }
          return id;
     }

     /**
      * Hands the data-source name and the id-and-name query to the inherited overload, which
      * builds the map.
      */
     public java.util.Map getNameIdMap() throws SQLException {
          return getNameIdMap((String)DBBeanBase.getEnv(DB_REF),SELECT_ALL_IDS);
     }
}
