/*
 * Keeps col_datatype_t rows, each holding only an id and a name, using the query helpers inherited
 * from DBBeanBase. Each data method opens the database named by DB_REF, prepares one SQL constant,
 * binds its parameters by position, executes, and calls cleanup in a finally block. New ids come
 * from the sequence all_sq, which ChainsEJB also draws from. loadRec turns the current row into a
 * ColumnDatatypeV.
 */
package com.fenvotra.renroren.m4.ejb;

import com.fenvotra.j2ee.ejb.DBBeanBase;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import renroren.m4.value.ColumnDatatypeV;

/**
 * ColumnDatatypes BaseEJB implementation.
 */
public class ColumnDatatypesEJB extends DBBeanBase implements SessionBean {

    private SessionContext ctx;

    /**
     * Key looked up with DBBeanBase.getEnv to name the database passed to open and getNameIdMap.
     */
    private static String DB_REF = "RenroRenDB";

    // SQL for basic operations
    public static final String SELECT_NEXTID = "SELECT all_sq.nextval FROM dual";
    /**
     * Column order matches loadRec: position 1 is the id, position 2 the name.
     */
    public static final String SELECT_COLS = "coldt_id,coldt_name";
    public static final String SELECT_REC = "SELECT coldt_id,coldt_name FROM col_datatype_t WHERE coldt_id=?";
    public static final String CREATE_REC = "INSERT INTO col_datatype_t(coldt_id,coldt_name) VALUES(?,?)";
    public static final String UPDATE_REC = "UPDATE col_datatype_t SET coldt_name=? WHERE coldt_id=?";
    public static final String DELETE_REC = "DELETE FROM col_datatype_t WHERE coldt_id=?";

    // Other SQL
    public static final String SELECT_ALL_IDS = "SELECT coldt_id,coldt_name " +
            "FROM col_datatype_t";

    public void setSessionContext(SessionContext ctx) throws RemoteException, EJBException {
        this.ctx = ctx;
    }

    public void ejbActivate() throws RemoteException, EJBException {
    }

    public void ejbPassivate() throws RemoteException, EJBException {
    }

    public void ejbRemove() throws RemoteException, EJBException {
    }

    public void ejbCreate() throws CreateException, EJBException, RemoteException {
    }

    //* New Id
    public int getNewId() throws SQLException {
        // Does not open the database itself, so it must run after an open, as in create. A missing
        // row raises SQLException, and cleanup still runs.
        try {
            prep(SELECT_NEXTID);
            execQ();
            if (!nextRow()) {
                throw new SQLException("Failed to get next value from all_sq");
            }
            return getInt(1);
        } finally {
            cleanup();
        }
    }

    //* Helper
    public void loadRec(ColumnDatatypeV rec) throws SQLException {
        // Reads the row nextRow has just moved to; the select must keep id first and name second.
        rec.setId(getInt(1));
        rec.setName(getString(2));
    }

    //* Find column datatype (Select)
    public ColumnDatatypeV find(int id) throws SQLException {
        // Returns null when no datatype has this id, and reads only the first row.
        try {
            // Initialize database
            open((String)DBBeanBase.getEnv(DB_REF));

            // Execute select
            prep(SELECT_REC);
            setInt(1, id);
            execQ();
            if (nextRow()) {
                ColumnDatatypeV rec = new ColumnDatatypeV();
                loadRec(rec);
                return rec;
            } else {
                return null;
            }
        } finally {
            cleanup();
        }
    }

    //* Create column datatype (store)
    public int create(ColumnDatatypeV rec) throws SQLException {
        // The second open is needed because getNewId's finally has already run cleanup. The
        // returned id equals the coldt_id stored.
        try {
            // Initialize database
            open((String)DBBeanBase.getEnv(DB_REF));

            // Get ID
            int id = getNewId();

            // Open database
            open((String)DBBeanBase.getEnv(DB_REF));

            // Execute store
            prep(CREATE_REC);
            setInt(1, id);
            setString(2, rec.getName());
            execU();
            return id;
        } finally {
            cleanup();
        }
    }

    //* Update column datatype (update)
    public void update(ColumnDatatypeV rec) throws SQLException {
        try {
            // Initialize database
            open((String)DBBeanBase.getEnv(DB_REF));

            // Execute update
            prep(UPDATE_REC);
            // Name is bound first and the key second, following UPDATE_REC.
            setString(1, rec.getName());
            setInt(2, rec.getId());
            execU();
            // Zero affected rows means the id did not exist, and this is reported as "Data not
            // found".
            if (getNumRows() == 0)
                throw new SQLException("Data not found");
        } finally {
            cleanup();
        }
    }

    //* Delete column DataType (delete)
    public void delete(int id) throws SQLException {
        try {
            // Initialize database
            open((String)DBBeanBase.getEnv(DB_REF));

            // Execute delete
            prep(DELETE_REC);
            setInt(1, id);
            execU();

           	// As in update, deleting an id that is not present raises "Data not found".
           	if (getNumRows() == 0)
            	throw new SQLException("Data not found");
        } finally {
            cleanup();
        }
    }

    //* Find ColumnDatatypes (id's and names)
    public Map getNameIdMap() throws SQLException {
        // SELECT_ALL_IDS has no WHERE clause, so the map covers every datatype row.
        return getNameIdMap((String)DBBeanBase.getEnv(DB_REF), SELECT_ALL_IDS);
    }

}
