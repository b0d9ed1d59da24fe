/*
 * Reads and writes constraint records in op_constr_t and maps each row into a ConstraintV. Reads
 * join operator_t so every record also carries its operator's id and name. Each data method
 * follows the same sequence: open the database named by the DB_REF environment entry, prepare one
 * of the SQL constants, bind parameters by position, execute, then read rows through loadRec or
 * getInt. Each method runs cleanup in a finally block. New keys come from the all_sq sequence
 * through getNewId. The Integer overloads turn a null key into a null or an empty result without
 * touching the database.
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

import renroren.m4.value.ConstraintV;

public class ConstraintsEJB extends DBBeanBase implements SessionBean
{
    private SessionContext ctx;
    /**
     * Looked up through DBBeanBase.getEnv and cast to String; every open call in this class
     * receives that result.
     */
    private static String DB_REF = "RenroRenDB";

    // SQL Statements
    public static final String SELECT_NEXTID =
        "SELECT all_sq.nextval FROM dual";
    public static final String SELECT_COLS =
        "constr_id,o.op_id,o.op_name,constr_type,constr_obj1,constr_obj2,constr_docu,constr_sql";
    /**
     * The column order fixes the positions loadRec reads: 1 constr_id, 2 the operator id, 3 its
     * name, then type, the two objects, documentation and sql. The inner join drops any constraint
     * whose operator row is missing.
     */
    public static final String SELECT_REC =
        "SELECT constr_id,o.op_id,o.op_name,constr_type,constr_obj1,constr_obj2,constr_docu,constr_sql " +
        "FROM op_constr_t c,operator_t o " +
        "WHERE(constr_id=?)AND(c.constr_opid=o.op_id)";
    /**
     * create binds the seven placeholders in this column order, with the new key first.
     */
    public static final String CREATE_REC =
        "INSERT INTO op_constr_t(constr_id,constr_opid,constr_type,constr_obj1,constr_obj2,constr_docu,constr_sql) " +
        "VALUES(?,?,?,?,?,?,?)";
    /**
     * The key is the seventh and last placeholder because the WHERE clause follows the six SET
     * values.
     */
    public static final String UPDATE_REC =
        "UPDATE op_constr_t SET constr_opid=?,constr_type=?,constr_obj1=?,constr_obj2=?,constr_docu=?,constr_sql=? " +
        "WHERE constr_id=?";
    public static final String DELETE_REC =
        "DELETE FROM op_constr_t WHERE constr_id=?";
    /**
     * Uses the same column list as SELECT_REC, so loadRec can read rows from either query.
     */
    public static final String SELECT_REC_BY_OPERATOR =
        "SELECT constr_id,o.op_id,o.op_name,constr_type,constr_obj1,constr_obj2,constr_docu,constr_sql " +
        "FROM op_constr_t c,operator_t o " +
        "WHERE(c.constr_opid=?)AND(c.constr_opid=o.op_id)";
    public static final String SELECT_ID_BY_OPERATOR =
        "SELECT constr_id FROM op_constr_t WHERE constr_opid=?";
    public static final String SELECT_ID_BY_OPERATOR_AND_TYPE =
        "SELECT constr_id FROM op_constr_t WHERE (constr_opid=?)AND(constr_type=?)";

    // -----------------------------------------------------
    // Overridden setSessionContext() method from superclass
    // -----------------------------------------------------
    public void setSessionContext(SessionContext context) throws RemoteException, EJBException
    {
        ctx = context;
    }

    // ------------------------------
    // Overridden lifecycle operations
    // ------------------------------

    // Called after bean is activated
    public void ejbActivate() throws RemoteException, EJBException { }

    // Called before bean is passivated
    public void ejbPassivate() throws RemoteException, EJBException { }

    // Called before bean is removed
    public void ejbRemove() throws RemoteException, EJBException { }

    /** Create callback */
    public void ejbCreate() throws CreateException, EJBException, RemoteException { }

    // -----------------
    // Utility functions
    // -----------------
    public int getNewId() throws SQLException
    {
        // Does not open a connection itself, so the caller must already have called open; its own
        // cleanup then ends that use.
        try {
            prep(SELECT_NEXTID);
            execQ();
            // An empty sequence result is raised as an SQLException rather than returning a
            // default key.
            if(!nextRow())
                throw new SQLException("Failed to get next value from all_sq");
            return getInt(1);
        }
        finally {
            cleanup();
        }
    }

    /**
     * Reads the current row by position, so it is only valid after nextRow has returned true on a
     * query with SELECT_REC's column order.
     */
    public void loadRec(ConstraintV rec) throws SQLException
    {
        rec.setId(getInt(1));
        rec.setOperator(getInt(2));
        rec.setOperatorName(getString(3));
        rec.setConstraintType(getString(4));
        rec.setObject1(getString(5));
        rec.setObject2(getString(6));
        rec.setDocumentation(getString(7));
        rec.setSql(getString(8));
    }

    public ConstraintV find(int id) throws SQLException
    {
        try {
            open((String)DBBeanBase.getEnv(DB_REF));
            prep(SELECT_REC);
            setInt(1,id);
            execQ();
            // A lookup by key yields at most one row; when there is none, the method returns null
            // rather than throwing.
            if(nextRow()) {
                ConstraintV rec = new ConstraintV();
                loadRec(rec);
                return rec;
            }
            else
                return null;
        }
        finally {
            cleanup();
        }
    }

    public int create(ConstraintV rec) throws SQLException
    {
        int id;

        try {
            // Obtain new key
            open((String)DBBeanBase.getEnv(DB_REF));
            // getNewId ends with its own cleanup, which is why open is called a second time before
            // the insert is prepared.
            id = getNewId();

            // Insert
            open((String)DBBeanBase.getEnv(DB_REF));
            prep(CREATE_REC);
            setInt(1,id);
            setInt(2,rec.getOperator());
            setString(3,rec.getConstraintType());
            setString(4,rec.getObject1());
            setString(5,rec.getObject2());
            setString(6,rec.getDocumentation());
            setString(7,rec.getSql());
            // Returns the sequence value, for example 1041, which the caller keeps to find the row
            // later. Unlike update and delete, the row count is not checked here.
            execU();
            return id;
        }
        finally {
            cleanup();
        }
    }

    public void update(ConstraintV rec) throws SQLException
    {
        try {
            open((String)DBBeanBase.getEnv(DB_REF));
            prep(UPDATE_REC);
            setInt(1,rec.getOperator());
            setString(2,rec.getConstraintType());
            setString(3,rec.getObject1());
            setString(4,rec.getObject2());
            setString(5,rec.getDocumentation());
            setString(6,rec.getSql());
            setInt(7,rec.getId());
            execU();
            // Zero affected rows means no record has this id, and it is raised so a missing record
            // is not taken for a successful update.
            if(getNumRows() == 0)
                throw new SQLException("Data not found");
        }
        finally {
            cleanup();
        }
    }

    public void delete(int id) throws SQLException
    {
        try {
            open((String)DBBeanBase.getEnv(DB_REF));
            prep(DELETE_REC);
            setInt(1,id);
            execU();
            if(getNumRows() == 0)
                throw new SQLException("Data not found");
        }
        finally {
            cleanup();
        }
    }

    public Collection findByOperator(int id) throws SQLException
    {
        // Stays empty when the operator has no constraints, so callers get an empty collection,
        // never null.
        List result = new ArrayList();

        try {
            open((String)DBBeanBase.getEnv(DB_REF));
            prep(SELECT_REC_BY_OPERATOR);
            setInt(1,id);
            execQ();
            while(nextRow()) {
                ConstraintV rec = new ConstraintV();
                loadRec(rec);
                result.add(rec);
            }
            return result;
        }
        finally {
            cleanup();
        }
    }

    public ConstraintV find(Integer id) throws SQLException
    {
        // A null key gives null, the same result as an id that has no row.
        return id == null ? null : find(id.intValue());
    }

    public Collection getIdByOperator(int id) throws SQLException
    {
        List aList = new ArrayList();
        try {
            open((String)DBBeanBase.getEnv(DB_REF));
            prep(SELECT_ID_BY_OPERATOR);
            setInt(1,id);
            execQ();
            while (nextRow())
                aList.add(new Integer(getInt(1)));
            return aList;
        }
        finally {
            cleanup();
        }
    }

    public Collection getIdByOperator(Integer id) throws SQLException
    {
        // A null operator gives a new empty list without querying.
        return id == null ? new ArrayList() : getIdByOperator(id.intValue());
    }

    public Collection getIdByOperatorAndType(int id, String type) throws SQLException
    {
        List aList = new ArrayList();
        try {
            open((String)DBBeanBase.getEnv(DB_REF));
            prep(SELECT_ID_BY_OPERATOR_AND_TYPE);
            setInt(1,id);
            // Both conditions must match, so under SQL equality a null type matches no rows.
            setString(2,type);
            execQ();
            while (nextRow())
                aList.add(new Integer(getInt(1)));
            return aList;
        }
        finally {
            cleanup();
        }
    }

    public Collection getIdByOperatorAndType(Integer id, String type) throws SQLException
    {
        return id == null ? new ArrayList() : getIdByOperatorAndType(id.intValue(),type);
    }

}
