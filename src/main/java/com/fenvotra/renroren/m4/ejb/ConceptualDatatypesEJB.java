/*
 * Session bean that reads and writes rows of con_datatype_t through the query helpers inherited
 * from DBBeanBase. Each public operation opens the data source named by the RenroRenDB environment
 * entry, prepares one of the SQL constants, binds parameters by position and runs it. It then
 * calls cleanup in a finally block, so cleanup runs even when a statement throws. create obtains
 * new ids from the all_sq sequence through getNewId, and find uses loadRec to copy the current
 * result row into a ConceptualDatatypeV.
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

import renroren.m4.value.ConceptualDatatypeV;

public class ConceptualDatatypesEJB extends DBBeanBase implements SessionBean
{
  private SessionContext ctx;

  /**
   * Environment entry name: the value that getEnv returns for it is cast to String and passed to
   * open.
   */
  private static String DB_REF = "RenroRenDB";

  /**
   * Reading nextval from dual should give exactly one row, and getNewId reads the id from its
   * column 1.
   */
  public static final String SELECT_NEXTID     = "SELECT all_sq.nextval FROM dual";

  public static final String SELECT_COLS       = "condt_id,condt_name";

  public static final String SELECT_REC
    = "SELECT condt_id,condt_name"
    + " FROM con_datatype_t"
    + " WHERE condt_id=?";

  public static final String CREATE_REC
    = "INSERT INTO con_datatype_t(condt_id,condt_name)"
    + " VALUES(?,?)";

  public static final String UPDATE_REC
    = "UPDATE con_datatype_t"
    + " SET condt_name=?"
    + " WHERE condt_id=?";

  public static final String DELETE_REC = "DELETE FROM con_datatype_t WHERE condt_id=?";

  /**
   * Selects id and name of every row with no filter; getNameIdMap hands this query to the
   * inherited two-argument getNameIdMap.
   */
  public static final String SELECT_ALL_IDS
    = "SELECT condt_id,condt_name"
    + " FROM con_datatype_t";

  public ConceptualDatatypesEJB()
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
      // Nothing is opened here, so the caller must have opened the data source first, as create
      // does. If no row comes back an SQLException is raised, and cleanup still runs in the
      // finally block.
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
  public void loadRec(ConceptualDatatypeV rec)
    throws SQLException
  {
    // Reads the current row by column position, so the order must match SELECT_REC: column 1 is
    // condt_id and column 2 is condt_name. The caller must already have advanced with nextRow.
    rec.setId(getInt(1));
    rec.setName(getString(2));
  }

  /**
   * Find method for this bean
   * @return null if not found
   */
  public ConceptualDatatypeV find(int id)
    throws SQLException
  {
    try
    {
      open((String)getEnv(DB_REF));

      prep(SELECT_REC);
      setInt(1,id);
      execQ();

      // Only the first matching row is loaded; when no row matches, the method returns null
      // instead of throwing.
      if (nextRow())
      {
        ConceptualDatatypeV rec = new ConceptualDatatypeV();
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
  public int create(ConceptualDatatypeV rec)
    throws SQLException
  {
    int id;

    try
    {
      // Opened before getNewId, because getNewId prepares its query without opening anything
      // itself.
      open((String)getEnv(DB_REF));

      id = getNewId();

      // Opened again because getNewId called cleanup in its own finally block after reading the
      // sequence value.
      open((String)getEnv(DB_REF));

      prep(CREATE_REC);
      setInt   (1,id);
      setString(2,rec.getName());

      execU();
    }
    finally
    {
      cleanup();
    }

    // Returns the sequence value bound as condt_id; rec's own id is neither read nor set.
    return id;
  }

  /**
   * Uppdate method for this bean
   */
  public void update(ConceptualDatatypeV rec)
    throws SQLException
  {
    try
    {
      open((String)getEnv(DB_REF));

      prep(UPDATE_REC);

      // Binding order follows UPDATE_REC: the name for SET goes first and the id for WHERE goes
      // second.
      setString(1,rec.getName());
      setInt   (2,rec.getId());

      execU();

      // Zero affected rows means no row has that id, and this is reported as an SQLException
      // rather than passing silently.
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

      // Same rule as update: deleting an id that does not exist raises SQLException.
      if (getNumRows() == 0)
        throw new SQLException("Data not found");
    }
    finally
    {
      cleanup();
    }
  }

  /**
   * Get a Map containing names as keys, and ids as values
   */
  public Map getNameIdMap() throws SQLException
  {
    // Delegates to the inherited overload, passing this bean's data source name and the
    // id-and-name query.
    return getNameIdMap((String)getEnv(DB_REF),SELECT_ALL_IDS);
  }
}
