/*
 * Reads and writes column statistics rows for the remote ColumnStatistics1 interface, using the
 * query helpers inherited from DBBeanBase. Each public method first opens the database named by
 * the DB_REF environment entry. It then prepares one of the SQL constants below, binds its
 * parameters in placeholder order, runs it and calls cleanup in a finally block. Reads join
 * column_t so that each record also carries its column name, and loadRec maps the current row into
 * a ColumnStatistics1V. The Integer overloads return null for a null argument and otherwise
 * delegate to the int versions.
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

import renroren.m4.value.ColumnStatistics1V;

/**
 * EJB for viewing in COLSTATIST1_T table
 * 
 */
public class ColumnStatistics1EJB extends DBBeanBase implements SessionBean
{
  private SessionContext ctx;

  /**
   * Name of the environment entry that getEnv resolves to the database passed to open.
   */
  static private String DB_REF = "RenroRenDB";

  static public final String SELECT_NEXTID =
      "SELECT all_sq.nextval FROM dual";
  /**
   * Twelve columns whose order fixes the positions loadRec reads: 1 is colst1_id, 2 and 3 come
   * from column_t, and 12 is colst1_modal.
   */
  static public final String SELECT_COLS =
      "colst1_id,c.col_id,c.col_name,colst1_unique,"
      + "colst1_missing,colst1_min,colst1_max,colst1_avg,colst1_stddev,"
      + "colst1_variance,colst1_median,colst1_modal";

  /**
   * The join to column_t means a statistics row whose colst1_colid matches no column is not
   * returned.
   */
  static public final String SELECT_REC =
      "SELECT " + SELECT_COLS + " FROM colstatist1_t s,column_t c WHERE(colst1_id=?)AND(s.colst1_colid=c.col_id)";
  static public final String CREATE_REC =
      "INSERT INTO colstatist1_t(colst1_id,colst1_colid,colst1_unique,colst1_missing,"
      + "colst1_min,colst1_max,colst1_avg,colst1_stddev,colst1_variance,colst1_median,colst1_modal) VALUES(?,?,?,?,?,?,?,?,?,?,?)";
  /**
   * The key is the last placeholder, number 11, because the WHERE clause follows the ten SET
   * values.
   */
  static public final String UPDATE_REC =
      "UPDATE colstatist1_t SET colst1_colid=?,colst1_unique=?,colst1_missing=?,colst1_min=?,"
      + "colst1_max=?,colst1_avg=?,colst1_stddev=?,colst1_variance=?,colst1_median=?,colst1_modal=?"
      + " WHERE colst1_id=?";
  static public final String DELETE_REC =
      "DELETE FROM colstatist1_t WHERE colst1_id=?";
  static public final String SELECT_REC_BY_COLUMN =
      "SELECT " + SELECT_COLS
      + " FROM colstatist1_t s,column_t c WHERE(colst1_colid=?)AND(s.colst1_colid=c.col_id)";
  static public final String SELECT_ID_BY_COLUMN =
      "SELECT colst1_id FROM colstatist1_t WHERE colst1_colid=?";

  public void setSessionContext(SessionContext ctx) throws RemoteException, EJBException
  {
    this.ctx = ctx;
  }

  public void ejbActivate() throws RemoteException, EJBException
  {
  }

  public void ejbPassivate() throws RemoteException, EJBException
  {
  }

  public void ejbRemove() throws RemoteException, EJBException
  {
  }

  public void ejbCreate() throws CreateException, EJBException, RemoteException
  {
  }

  /**
   * Does not call open itself, so the caller must open a connection first; the finally block runs
   * cleanup even when a value is returned.
   */
  public int getNewId() throws SQLException
  {
    try {
      prep(SELECT_NEXTID);
      execQ();
      if(!nextRow()) {
        throw new SQLException("Failed to get next value from all_sq");
      }
      return getInt(1);
    } finally {
      cleanup();
    }
  }

  /**
   * Reads the row the cursor is on, by the positions in SELECT_COLS, so the caller must have
   * advanced with nextRow first; min, max, median and modal are kept as strings, average,
   * deviation and variance as doubles.
   */
  public void loadRec(ColumnStatistics1V rec) throws SQLException
  {
    rec.setId(getInt(1));
    rec.setColumn(getInt(2));
    rec.setColumnName(getString(3));
    rec.setNrOfUniqueValues(getInt(4));
    rec.setNrOfMissingValues(getInt(5));
    rec.setMinimum(getString(6));
    rec.setMaximum(getString(7));
    rec.setAverage(getDouble(8));
    rec.setStandardDeviation(getDouble(9));
    rec.setVariance(getDouble(10));
    rec.setMedian(getString(11));
    rec.setModal(getString(12));
  }

  /**
   * Returns null when no row matches, not an exception.
   */
  public ColumnStatistics1V find(int id) throws SQLException
  {
    try {
      open((String) DBBeanBase.getEnv(DB_REF));
      prep(SELECT_REC);
      setInt(1,id);
      execQ();
      if(nextRow()) {
        ColumnStatistics1V rec = new ColumnStatistics1V();
        loadRec(rec);
        return rec;
      }
    } finally {
      cleanup();
    }
    return null;
  }

  /**
   * The new key comes from the sequence rather than from rec, so any id set on rec is ignored.
   */
  public int create(ColumnStatistics1V rec) throws SQLException
  {
    int id;

    try {
      open((String) DBBeanBase.getEnv(DB_REF));
      id = getNewId();
      // getNewId ends with cleanup, so open is called again before the insert is prepared.
      open((String) DBBeanBase.getEnv(DB_REF));
      prep(CREATE_REC);
      setInt(1, id);
      setInt(2, rec.getColumn());
      setInt(3, rec.getNrOfUniqueValues());
      setInt(4, rec.getNrOfMissingValues());
      setString(5, rec.getMinimum());
      setString(6, rec.getMaximum());
      setDouble(7, rec.getAverage());
      setDouble(8, rec.getStandardDeviation());
      setDouble(9, rec.getVariance());
      setString(10, rec.getMedian());
      setString(11, rec.getModal());
      execU();
    } finally {
      cleanup();
    }
    return id;
  }

  public void update(ColumnStatistics1V rec) throws SQLException
  {
    try {
      open((String) DBBeanBase.getEnv(DB_REF));
      prep(UPDATE_REC);
      setInt(1, rec.getColumn());
      setInt(2, rec.getNrOfUniqueValues());
      setInt(3, rec.getNrOfMissingValues());
      setString(4, rec.getMinimum());
      setString(5, rec.getMaximum());
      setDouble(6, rec.getAverage());
      setDouble(7, rec.getStandardDeviation());
      setDouble(8, rec.getVariance());
      setString(9, rec.getMedian());
      setString(10, rec.getModal());
      setInt(11, rec.getId());
      execU();
      // A row count of zero means no row had this id, which is reported as an exception instead of
      // being silently ignored.
      if(getNumRows() == 0) {
        throw new SQLException("Data not found");
      }
    } finally {
      cleanup();
    }
  }

  public void delete(int id) throws SQLException
  {
    try {
      open((String) DBBeanBase.getEnv(DB_REF));
      prep(DELETE_REC);
      setInt(1, id);
      execU();
      if(getNumRows() == 0) {
        throw new SQLException("Data not found");
      }
    } finally {
      cleanup();
    }
  }

  /**
   * Returns an empty list, never null, when the column has no statistics rows.
   */
  public Collection findByColumn(int id) throws SQLException
  {
    List result = new ArrayList();
    try {
      open((String) DBBeanBase.getEnv(DB_REF));
      prep(SELECT_REC_BY_COLUMN);
      setInt(1,id);
      execQ();
      while(nextRow()) {
        ColumnStatistics1V rec = new ColumnStatistics1V();
        loadRec(rec);
        result.add(rec);
      }
    } finally {
      cleanup();
    }
    return result;
  }

  public ColumnStatistics1V find(Integer id) throws SQLException
  {
    if (id==null) return null;
        return find(id.intValue());
    }

  /**
   * Only the first matching row is used if several rows share the column; returns null when none
   * match.
   */
  public Integer getIdByColumn(int id) throws SQLException
  {
    try {
      open((String) DBBeanBase.getEnv(DB_REF));
      prep(SELECT_ID_BY_COLUMN);
      setInt(1,id);
      execQ();
      if(nextRow()) {
        return new Integer(getInt(1));
      }
    } finally {
      cleanup();
    }
    return null;
  }

  public Integer getIdByColumn(Integer id) throws SQLException
  {
    if (id==null) return null;
        return getIdByColumn(id.intValue());
    }
}
