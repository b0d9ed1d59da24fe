/*
 * Stores documentation text in docu_t, keyed by its own id and also addressed by an object id plus
 * object type pair. The value class DocumentationV carries each row. Every data method opens the
 * DB_REF database, prepares one SQL constant, binds parameters by position and executes, and it
 * always runs cleanup in finally. getNewId draws keys from the all_sq sequence and relies on the
 * caller having opened first. The Integer overloads short-circuit on null: find returns null,
 * getByIdAndType returns an empty String, and deleteByIdAndType does nothing.
 */
package com.fenvotra.renroren.m4.ejb;

import com.fenvotra.j2ee.ejb.DBBeanBase;

import java.rmi.RemoteException;
import java.sql.SQLException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import renroren.m4.value.DocumentationV;

/*
 * Session bean providing access to information on Documentation objects.
 */
public class DocumentationsEJB extends DBBeanBase implements SessionBean
{
    private SessionContext ctx;
    private static String DB_REF = "RenroRenDB";

    // SQL Statements
    public static final String SELECT_NEXTID =
        "SELECT all_sq.nextval FROM dual";
    public static final String SELECT_COLS =
        "doc_id,doc_objid,doc_objtype,doc_text";
    /**
     * loadRec reads these columns by position: 1 id, 2 object id, 3 object type, 4 text.
     */
    public static final String SELECT_REC =
        "SELECT doc_id,doc_objid,doc_objtype,doc_text " +
        "FROM docu_t WHERE doc_id=?";
    public static final String CREATE_REC =
        "INSERT INTO docu_t(doc_id,doc_objid,doc_objtype,doc_text) " +
        "VALUES(?,?,?,?)";
    /**
     * The key is the fourth and last placeholder because WHERE follows the three SET values.
     */
    public static final String UPDATE_REC =
        "UPDATE docu_t SET doc_objid=?,doc_objtype=?,doc_text=? " +
        "WHERE doc_id=?";
    public static final String DELETE_REC =
        "DELETE FROM docu_t WHERE doc_id=?";
    /**
     * This query can match several rows for one object, and getByIdAndType only reads the first
     * row returned.
     */
    public static final String SELECT_TEXT_BY_ID_AND_TYPE =
        "SELECT doc_text FROM docu_t WHERE (doc_objid=?)AND(doc_objtype=?)";
    /**
     * Removes every row for the object and type pair, not just one.
     */
    public static final String DELETE_BY_ID_AND_TYPE =
        "DELETE FROM docu_t WHERE (doc_objid=?)AND(doc_objtype=?)";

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

    // Create callback
    public void ejbCreate() throws CreateException, EJBException, RemoteException { }

    // -----------------
    // Utility functions
    // -----------------
    public int getNewId() throws SQLException
    {
        // Needs a connection that the caller has already opened; the finally cleanup ends it, so
        // create reopens before inserting.
        try {
            prep(SELECT_NEXTID);
            execQ();
            if(!nextRow())
                throw new SQLException("Failed to get next value from all_sq");
            return getInt(1);
        }
        finally {
            cleanup();
        }
    }

    /**
     * Only valid after nextRow has returned true on a query with SELECT_REC's column order.
     */
    public void loadRec(DocumentationV rec) throws SQLException
    {
        rec.setId(getInt(1));
        rec.setObjectId(getInt(2));
        rec.setObjectType(getString(3));
        rec.setText(getString(4));
    }

    public DocumentationV find(int id) throws SQLException
    {
        try {
            open((String)DBBeanBase.getEnv(DB_REF));
            prep(SELECT_REC);
            setInt(1,id);
            execQ();
            if(nextRow()) {
                DocumentationV rec = new DocumentationV();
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

    public int create(DocumentationV rec) throws SQLException
    {
        int id;

        try {
            // Obtain new key
            open((String)DBBeanBase.getEnv(DB_REF));
            // getNewId cleans up on exit, so the following open is required before the insert is
            // prepared.
            id = getNewId();

            // Insert
            open((String)DBBeanBase.getEnv(DB_REF));
            prep(CREATE_REC);
            setInt(1,id);
            setInt(2,rec.getObjectId());
            setString(3,rec.getObjectType());
            setString(4,rec.getText());
            execU();
            return id;
        }
        finally {
            cleanup();
        }
    }

    public void update(DocumentationV rec) throws SQLException
    {
        try {
            open((String)DBBeanBase.getEnv(DB_REF));
            prep(UPDATE_REC);
            setInt(1,rec.getObjectId());
            setString(2,rec.getObjectType());
            setString(3,rec.getText());
            setInt(4,rec.getId());
            execU();
            // No matched row means the id does not exist, and this is raised instead of passing
            // silently.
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

    public DocumentationV find(Integer id) throws SQLException
    {
        return id == null ? null : find(id.intValue());
    }

    public String getByIdAndType(int objectId, String objectType) throws SQLException
    {
        try {
            open((String)DBBeanBase.getEnv(DB_REF));
            prep(SELECT_TEXT_BY_ID_AND_TYPE);
            setInt(1,objectId);
            setString(2,objectType);
            execQ();
            // With no matching row the result is null; with several rows, only the first one's
            // text is returned.
            if(nextRow())
                return getString(1);
            else
                return null;
	}
        finally {
            cleanup();
        }
    }

    public String getByIdAndType(Integer objectId, String objectType) throws SQLException
    {
        // A null objectId gives an empty String, while the int overload returns null when no row
        // matches.
        return objectId == null ? new String() : getByIdAndType(objectId.intValue(),objectType);
    }

    public void deleteByIdAndType(int objectId, String objectType) throws SQLException
    {
        try {
            open((String)DBBeanBase.getEnv(DB_REF));
            prep(DELETE_BY_ID_AND_TYPE);
            setInt(1,objectId);
            setString(2,objectType);
            execU();
            // Throws when nothing matched, for example when the object never had documentation of
            // this type.
            if(getNumRows() == 0)
                throw new SQLException("No data found");
        }
        finally {
            cleanup();
        }
    }

    public void deleteByIdAndType(Integer objectId, String objectType) throws SQLException
    {
        // A null objectId is silently ignored, so unlike the int overload this never throws for
        // missing data.
        if(objectId != null)
            deleteByIdAndType(objectId.intValue(),objectType);
    }

}
