/*
 * Reads and writes rows of chain_t, each tied to a case in case_t, using the query helpers
 * inherited from DBBeanBase. Each public data method follows the same sequence: open the database
 * named by DB_REF, prepare one SQL constant, bind its parameters by position, execute, read the
 * rows, and call cleanup in a finally block. loadRec turns the current row into a ChainV. The
 * Integer overloads deal with null first and then hand the unwrapped value to the int version.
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

import renroren.m4.value.ChainV;

/**
 * Chains BaseEJB implementation.
 */
public class ChainsEJB extends DBBeanBase implements SessionBean {

    /**
     * Set by the container through setSessionContext.
     */
    private SessionContext ctx;

    /**
     * Key looked up with DBBeanBase.getEnv; the value, cast to String, is passed to open or to the
     * base-class map helper.
     */
    private static String DB_REF = "RenroRenDB";

    // SQL for basic operations
    public static final String SELECT_NEXTID = "SELECT all_sq.nextval FROM dual";
    /**
     * Lists the same five columns, in the same order, that loadRec reads by position 1 to 5.
     */
    public static final String SELECT_COLS = "ch_id,ca.ca_id,ca.ca_name,ch_name,ch_descript";
    /**
     * The (+) is Oracle outer-join syntax, so a chain whose ch_caseid matches no case still comes
     * back, with ca_id and ca_name null.
     */
    public static final String SELECT_REC = "SELECT ch_id,ca.ca_id,ca.ca_name,ch_name,ch_descript " +
            "FROM chain_t ch,case_t ca WHERE(ch_id=?)AND(ch.ch_caseid=ca.ca_id(+))";
    /**
     * The parameter order id, case, name, description must match the setInt and setString calls in
     * create.
     */
    public static final String CREATE_REC = "INSERT INTO chain_t(ch_id,ch_caseid,ch_name,ch_descript) VALUES(?,?,?,?)";
    /**
     * The key is bound last, as parameter 4, after the three new values.
     */
    public static final String UPDATE_REC = "UPDATE chain_t SET ch_caseid=?,ch_name=?,ch_descript=? WHERE ch_id=?";
    public static final String DELETE_REC = "DELETE FROM chain_t WHERE ch_id=?";

    // Other SQL
    public static final String SELECT_REC_BY_CASE = "SELECT ch_id,ca.ca_id,ca.ca_name,ch_name,ch_descript " +
            "FROM chain_t ch,case_t ca WHERE(ch_caseid=?)AND(ch.ch_caseid=ca.ca_id)";
    /**
     * Selects only id and name pairs for getNameIdMapByCase, so no join with case_t is needed.
     */
    public static final String SELECT_ALL_IDS_BY_CASE = "SELECT ch_id,ch_name FROM chain_t WHERE ch_caseid=?";
    public static final String SELECT_ID_BY_NAME_AND_CASE =
            "SELECT ch_id FROM chain_t WHERE(ch_caseid=?)AND(ch_name=?)";
    /**
     * Returns the id column alone; getIdByCase reads it as column 1.
     */
    public static final String SELECT_ID_BY_CASE = "SELECT ch_id FROM chain_t WHERE ch_caseid=?";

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
        // Takes the next value of the Oracle sequence all_sq through dual, which
        // ColumnDatatypesEJB also uses, so both tables draw ids from one sequence. The method does
        // not call open itself, so the caller must open the database first, as create does. If no
        // row comes back, the SQLException is thrown and cleanup still runs in finally.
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
    public void loadRec(ChainV rec) throws SQLException {
        // Reads positionally from the row nextRow has just moved to and does not move the cursor
        // itself. Every select feeding it must keep the order id, case id, case name, chain name,
        // description.
        rec.setId(getInt(1));
        rec.setCase(getInt(2));
        rec.setCaseName(getString(3));
        rec.setName(getString(4));
        rec.setDescription(getString(5));
    }

    //* Find Chain (select)
    public ChainV find(int id) throws SQLException {
        // Returns null rather than throwing when no chain has this id. Only the first row is read.
        try {
            // Initialize database
            open((String)DBBeanBase.getEnv(DB_REF));

            // Execute select
            prep(SELECT_REC);
            setInt(1, id);
            execQ();
            if (nextRow()) {
                ChainV rec = new ChainV();
                loadRec(rec);
                return rec;
            } else {
                return null;
            }
        } finally {
            cleanup();
        }
    }

    //* Create Chain (insert)
    public int create(ChainV rec) throws SQLException {
        // Opens the database, takes an id from getNewId, then opens again, because getNewId's
        // finally block has already run cleanup before the insert is prepared. If the sequence
        // yields 1001, the row is stored with ch_id 1001 and 1001 is returned.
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
            setInt(2, rec.getCase());
            setString(3, rec.getName());
            setString(4, rec.getDescription());
            execU();
            return id;
        } finally {
            cleanup();
        }
    }

    //* Update Chain (update)
    public void update(ChainV rec) throws SQLException {
        try {
            // Initialize database
            open((String)DBBeanBase.getEnv(DB_REF));

            // Execute update
            prep(UPDATE_REC);
            // Binding order follows UPDATE_REC: case, name, description, then the id for the WHERE
            // clause.
            setInt(1, rec.getCase());
            setString(2, rec.getName());
            setString(3, rec.getDescription());
            setInt(4, rec.getId());
            execU();
			// An update that touches no rows becomes an SQLException instead of passing silently.
			// For example, an id of 42 when no chain 42 exists. cleanup still runs through
			// finally.
			if (getNumRows() == 0)
	            throw new SQLException("Data not found");
        } finally {
            cleanup();
        }
    }

    //* Delete Chain (delete)
    public void delete(int id) throws SQLException {
        try {
            // Initialize database
            open((String)DBBeanBase.getEnv(DB_REF));

            // Execute delete
            prep(DELETE_REC);
            setInt(1, id);
            execU();
            // As in update, deleting an id with no matching row raises "Data not found".
            if (getNumRows() == 0)
                throw new SQLException("Data not found");
        } finally {
            cleanup();
        }
    }

    //* Find Chains (select collection from other key)
    public Collection findByCase(int id) throws SQLException {
        // SELECT_REC_BY_CASE uses an inner join, so unlike find it leaves out chains whose case
        // row is absent. The list is created before the try, so a case with no chains gives an
        // empty list, not null.
        List result = new ArrayList();
        try {
            // Initialize database
            open((String)DBBeanBase.getEnv(DB_REF));

            // Execute select
            prep(SELECT_REC_BY_CASE);
            setInt(1, id);
            execQ();
            while (nextRow()) {
                ChainV rec = new ChainV();
                loadRec(rec);
                result.add(rec);
            }
        } finally {
            cleanup();
        }
        return result;
    }

    //* Find Chain (select)
    public ChainV find(Integer id) throws SQLException {
        // A null id returns null without any database work.
        if (id == null)
            return null;
        else
            return find(id.intValue());
    }

    //* Find chains by case, map of names and id's as return value
    public Map getNameIdMapByCase(int id) throws SQLException {
        // Delegates to the base-class helper, with this case id bound into SELECT_ALL_IDS_BY_CASE.
        // The layout of the map comes from that helper.
        return getNameIdMapById((String)DBBeanBase.getEnv(DB_REF), SELECT_ALL_IDS_BY_CASE, id);
    }

    //* Find Chains (Id's and names)
    public Map getNameIdMapByCase(Integer id) throws SQLException {
            // A null id returns null here, whereas getIdByCase(Integer) returns an empty list.
            if (id == null)
            return null;
        else
            return getNameIdMapByCase(id.intValue());
    }

    //* Find Chain by case Id and Name
    public Integer getIdByCaseAndName(int id, String name) throws SQLException {
        // A null name returns null before the database is opened.
        if (name == null)
            return null;
        try {
            // Initialize database
            open((String)DBBeanBase.getEnv(DB_REF));

            // Execute select
           	prep(SELECT_ID_BY_NAME_AND_CASE);
            setInt(1, id);
            setString(2, name);
            execQ();
            // If several rows match, only the id from the first row read is returned.
            if (nextRow()) {
                return new Integer(getInt(1));
            } else {
                return null;
            }
        } finally {
            cleanup();
        }
    }

    //* Find Chain by case Id and Name
    public Integer getIdByCaseAndName(Integer id, String name) throws SQLException {
        // A null case id returns null. A null name is then handled by the int overload.
        if (id == null)
            return null;
        else
            return getIdByCaseAndName(id.intValue(), name);
    }

    //* Find chain Id's with parent Id, only Id's returned
    public Collection getIdByCase(int id) throws SQLException {
        // Collects each matching id as an Integer; the list stays empty when the case has no
        // chains.
        List aList = new ArrayList();
        try {
            // Initialize database
            open((String)DBBeanBase.getEnv(DB_REF));
            prep(SELECT_ID_BY_CASE);
            setInt(1, id);
            execQ();
            while(nextRow()){
                aList.add(new Integer(getInt(1)));
            }
        } finally {
            cleanup();
        }
        return aList;
    }

    //* Find chain Id's with parent Id, only Id's returned
    public Collection getIdByCase(Integer id) throws SQLException {
        // Null gives a new empty list rather than null, so callers can iterate without a null
        // check.
        if (id == null)
            return new ArrayList();
        else
            return getIdByCase(id.intValue());
    }

}
