/*
 * Session bean that stores per-column distribution statistics in colstatist2_t. Data methods open
 * the database named by the DB_REF environment entry, prepare one SQL statement, bind parameters
 * and run it. They call cleanup in a finally block, so the inherited DBBeanBase works on one
 * statement at a time. getNewId is the exception: it does not open, and relies on its caller
 * having done so. Rows read back go through loadRec, joined with column_t for the column name, and
 * Integer overloads turn a null id into an empty result before delegating.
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

import renroren.m4.value.ColumnStatistics2V;

public class ColumnStatistics2EJB extends DBBeanBase implements SessionBean
{
  // --- Constants -------------------------------------------------------------

  private SessionContext       ctx;
  /**
   * Environment key looked up through DBBeanBase.getEnv; its value, cast to String, is what every
   * open call in this bean receives.
   */
  private static String        DB_REF  = "RenroRenDB";
  /**
   * Draws the next number from the all_sq sequence; create uses it as the new colst2_id.
   */
  public static final String   SELECT_NEXTID  =
  "SELECT all_sq.nextval FROM dual";
  /**
   * Same columns, in the same order, as SELECT_REC and the positions loadRec reads.
   */
  public static final String   SELECT_COLS    =
  "colst2_id,c.col_id,c.col_name,colst2_distvalue,colst2_distcount,colst2_distmin,colst2_distmax";
  /**
   * Inner join with column_t, so a statistics row whose colst2_colid has no matching column is not
   * returned.
   */
  public static final String   SELECT_REC     =
  "SELECT colst2_id,c.col_id,c.col_name,colst2_distvalue,colst2_distcount,colst2_distmin,colst2_distmax FROM colstatist2_t s,column_t c WHERE(colst2_id=?)AND(s.colst2_colid=c.col_id)";
  public static final String   CREATE_REC     =
  "INSERT INTO colstatist2_t(colst2_id,colst2_colid,colst2_distvalue,colst2_distcount,colst2_distmin,colst2_distmax) VALUES(?,?,?,?,?,?)";
  /**
   * The id is bound last to match the WHERE clause; update binds the parameters in exactly this
   * order.
   */
  public static final String   UPDATE_REC     =
  "UPDATE colstatist2_t SET colst2_colid=?,colst2_distvalue=?,colst2_distcount=?,colst2_distmin=?,colst2_distmax=? WHERE colst2_id=?";
  public static final String   DELETE_REC     =
  "DELETE FROM colstatist2_t WHERE colst2_id=?";
  public static final String   SELECT_REC_BY_COLUMN =
  "SELECT colst2_id,c.col_id,c.col_name,colst2_distvalue,colst2_distcount,colst2_distmin,colst2_distmax FROM colstatist2_t s,column_t c WHERE(colst2_colid=?)AND(s.colst2_colid=c.col_id)";
  public static final String   SELECT_ID_BY_COLUMN  =
  "SELECT colst2_id FROM colstatist2_t WHERE colst2_colid=?";
  /**
   * The second parameter matches the distribution value, which is the name argument of
   * getIdByColumnAndName.
   */
  public static final String   SELECT_ID_BY_NAME_AND_COLUMN =
  "SELECT colst2_id FROM colstatist2_t WHERE(colst2_colid=?)AND(colst2_distvalue=?)";

  // --- functions ===============================================================


  public void setSessionContext(SessionContext ctx)
      throws RemoteException, EJBException
  {
     this.ctx = ctx;
  }

  public void ejbActivate()
    throws RemoteException, EJBException
  {
  }

  public void ejbPassivate()
    throws RemoteException, EJBException
  {
  }

  public void ejbRemove()
    throws RemoteException, EJBException
  {
  }

  public void ejbCreate()
    throws CreateException, EJBException, RemoteException
  {
  }

  /**
   * Opens no connection itself, so the caller must call open first, and its finally runs cleanup
   * on that statement. It throws if the sequence query yields no row.
   */
  public int getNewId() throws SQLException
  {
    try
    {
      prep(SELECT_NEXTID);
      execQ();
      if (!nextRow())
        throw new SQLException("Failed to get next value from all_sq");
      return getInt(1);
    }
    finally
    {
      cleanup();
    }
  }

  /**
   * Reads the current row by position: 1 id, 2 column id, 3 column name, 4 distribution value, 5
   * count, 6 minimum, 7 maximum. Call it only after nextRow has returned true on a query shaped
   * like SELECT_REC.
   */
  public void loadRec(ColumnStatistics2V rec) throws SQLException
  {
    rec.setId(getInt(1));
    rec.setColumn(getInt(2));
    rec.setColumnName(getString(3));
    rec.setDistributionValue(getString(4));
    rec.setDistributionCount(getInt(5));
    rec.setDistributionMinimum(getDouble(6));
    rec.setDistributionMaximum(getDouble(7));
  }

  /**
   * Returns only the first matching row, or null when no statistics row has this id.
   */
  public ColumnStatistics2V find(int id) throws SQLException
  {
    try
    {
      open((String) DBBeanBase.getEnv(DB_REF));
      prep(SELECT_REC);
      setInt(1,id);
      execQ();
      if (nextRow())
      {
        ColumnStatistics2V rec = new ColumnStatistics2V();
        loadRec(rec);
        return rec;
      }
      else
      {
        return null;
      }
    }
    finally
    {
      cleanup();
    }
  }

  public int create(ColumnStatistics2V rec) throws SQLException
  {
      int id;
      try
      {
          open((String) DBBeanBase.getEnv(DB_REF));
          // getNewId ends in cleanup, so the database is opened again before the insert is
          // prepared.
          id = getNewId();
          open((String) DBBeanBase.getEnv(DB_REF));
          prep(CREATE_REC);
          setInt(1,id);
          setInt(2,rec.getColumn());
          setString(3,rec.getDistributionValue());
          setInt(4,rec.getDistributionCount());
          setDouble(5,rec.getDistributionMinimum());
          setDouble(6,rec.getDistributionMaximum());
          execU();
      }
      finally
      {
          cleanup();
      }

      // The returned id is the sequence value bound at position 1, not one read back from the
      // table.
      return id;
  }

  public void update(ColumnStatistics2V rec) throws SQLException
  {
    try
    {
      open((String) DBBeanBase.getEnv(DB_REF));
      prep(UPDATE_REC);
      setInt(1,rec.getColumn());
      setString(2,rec.getDistributionValue());
      setInt(3,rec.getDistributionCount());
      setDouble(4,rec.getDistributionMinimum());
      setDouble(5,rec.getDistributionMaximum());
      setInt(6,rec.getId());
      execU();
      // Zero affected rows means no record had that id, and this is reported as an exception
      // rather than silently ignored.
      if (getNumRows() == 0)
        throw new SQLException("Data not found");
    }
    finally
    {
      cleanup();
    }
  }

  public void delete(int id) throws SQLException
  {
    try
    {
      open((String) DBBeanBase.getEnv(DB_REF));
      prep(DELETE_REC);
      setInt(1,id);
      execU();
      if (getNumRows() == 0)
        throw new SQLException("Data not found");
    }
    finally
    {
      cleanup();
    }
  }

  /**
   * id is a column id. The result holds one value object per statistics row of that column and is
   * empty, not null, when there are none.
   */
  public Collection findByColumn(int id) throws SQLException
  {
    ArrayList result = new ArrayList();

    try
    {
      open((String) DBBeanBase.getEnv(DB_REF));
      prep(SELECT_REC_BY_COLUMN);
      setInt(1,id);
      execQ();
      while (nextRow())
      {
        ColumnStatistics2V rec = new ColumnStatistics2V();
        loadRec(rec);
        result.add(rec);
      }
    }
    finally
    {
      cleanup();
    }
    return result;
  }

  /**
   * A null id gives null without touching the database.
   */
  public ColumnStatistics2V find(Integer id) throws SQLException
  {
    return (id == null) ? null : find(id.intValue());
  }

  public Collection getIdByColumn(int id) throws SQLException
  {
    List aList = new ArrayList();
    try
    {
      open((String) DBBeanBase.getEnv(DB_REF));
      prep(SELECT_ID_BY_COLUMN);
      setInt(1,id);
      execQ();
      while (nextRow())
      {
        // Each id is boxed as an Integer because the raw list holds objects.
        aList.add(new Integer(getInt(1)));
      }
    }
    finally
    {
      cleanup();
    }

    return aList;
  }

  public Collection getIdByColumn(Integer id) throws SQLException
  {
    // A null id yields an empty list rather than null, the same as the int version returns when no
    // rows match.
    return (id == null) ? new ArrayList() : getIdByColumn(id.intValue());
  }

  public Integer getIdByColumnAndName(int id,String name) throws SQLException
  {
    Integer aInteger = null;
    // A null name returns null before any database work is done.
    if (name == null)
      return null;
    try
    {
      open((String)  DBBeanBase.getEnv(DB_REF));
      prep(SELECT_ID_BY_NAME_AND_COLUMN);
      setInt(1,id);
      setString(2,name);
      execQ();
      // If several rows share this column and value, only the first one returned is used.
      if (nextRow())
        aInteger = new Integer(getInt(1));
    }
    finally
    {
      cleanup();
    }
    return aInteger;
  }

  public Integer getIdByColumnAndName(Integer id,String name) throws SQLException
  {
    // A null id gives null; a null name is left to the int version, which also returns null.
    return (id == null) ? null : getIdByColumnAndName(id.intValue(),name);
  }

}
