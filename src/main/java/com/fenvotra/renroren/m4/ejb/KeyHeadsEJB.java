/*
 * Data access for key heads stored in keyhead_t, each of which may point to a primary key
 * columnset and a foreign key columnset in columnset_t. Every public query method follows the same
 * sequence: open a connection named by the DB_REF environment entry, prep one of the SQL
 * constants, bind parameters, execute, read rows, and call cleanup in a finally block. Full
 * records are read through loadRec, which depends on the six-column order shared by the record
 * selects. The Integer overloads short-circuit a null id to null or an empty list before any
 * database work.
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

import renroren.m4.value.KeyHeadV;

public class KeyHeadsEJB extends DBBeanBase implements SessionBean
{
  /**
   * Container-supplied context, stored by setSessionContext.
   */
  private SessionContext ctx;

  /**
   * Environment entry name; getEnv resolves it, and the result is cast to String and passed to
   * open.
   */
  private static String DB_REF = "RenroRenDB";

  /** Selects the next id to be used. */
  public static final String SELECT_NEXTID = "SELECT all_sq.nextval FROM dual";
  /** The column definition for select statements. */
  public static final String SELECT_COLS = "kh_id,kh_name,p.cs_id,p.cs_name,f.cs_id,f.cs_name";
  /** Selects by id. */
  public static final String SELECT_REC = "SELECT " +
    "kh_id,kh_name,p.cs_id,p.cs_name,f.cs_id,f.cs_name" +
    " FROM keyhead_t k,columnset_t p,columnset_t f" +
    " WHERE(kh_id=?)AND(k.kh_pkcsid=p.cs_id(+))AND(k.kh_fkcsid=f.cs_id(+))";
  /** Insert record. */
  public static final String CREATE_REC = "INSERT INTO keyhead_t(" +
    "kh_id,kh_name,kh_pkcsid,kh_fkcsid" +
    ") VALUES(?,?,?,?)";
  /** Updates record. */
  public static final String UPDATE_REC = "UPDATE keyhead_t SET " +
    "kh_name=?,kh_pkcsid=?,kh_fkcsid=?" +
    " WHERE kh_id=?";
  /** Deletes record. */
  public static final String DELETE_REC = "DELETE FROM keyhead_t WHERE kh_id=?";
  /** Finds by primary key columnset. */
  public static final String SELECT_REC_BY_PKCS = "SELECT " +
    "kh_id,kh_name,p.cs_id,p.cs_name,f.cs_id,f.cs_name" +
    " FROM keyhead_t k,columnset_t p,columnset_t f" +
    " WHERE(kh_pkcsid=?)AND(k.kh_pkcsid=p.cs_id(+))AND(k.kh_fkcsid=f.cs_id(+))";
  /** Finds by foreign key columnset. */
  public static final String SELECT_REC_BY_FKCS = "SELECT " +
    "kh_id,kh_name,p.cs_id,p.cs_name,f.cs_id,f.cs_name" +
    " FROM keyhead_t k,columnset_t p,columnset_t f" +
    " WHERE(kh_fkcsid=?)AND(k.kh_pkcsid=p.cs_id(+))AND(k.kh_fkcsid=f.cs_id(+))";
  /** Selects the id of the primary keyhead by primary key columnset. */
  public static final String SELECT_ID_BY_PKCS = "SELECT " +
    "kh_id FROM keyhead_t WHERE kh_pkcsid=? AND kh_fkcsid IS NULL";
  /** Selects the id of the primary keyhead by primary key columnset and name. */
  public static final String SELECT_ID_BY_PKCS_AND_NAME = "SELECT " +
    "kh_id FROM keyhead_t WHERE(kh_pkcsid=?)AND(kh_name=?)AND kh_fkcsid IS NULL";
  /** Selects the id of the foreign keyheads by foreign key columnset. */
  public static final String SELECT_FKID_BY_CS = "SELECT " +
    "kh_id FROM keyhead_t WHERE kh_fkcsid=?";
  /** Selects the id of the foreign keyheads by foreign key columnset and name. */
  public static final String SELECT_FKID_BY_CS_AND_NAME = "SELECT " +
    "kh_id FROM keyhead_t WHERE(kh_fkcsid=?)AND(kh_name=?)";

  public void setSessionContext(SessionContext ctx)
      throws RemoteException, EJBException
  {
    this.ctx = ctx;
  }

  public void ejbActivate()
    throws RemoteException, EJBException
  {}

  public void ejbPassivate()
    throws RemoteException, EJBException
  {}

  public void ejbRemove()
    throws RemoteException, EJBException
  {}

  public void ejbCreate()
    throws CreateException, EJBException, RemoteException
  {
  }

  /**
   * Does not open a connection itself, so the caller must already have called open. It returns the
   * next all_sq value and throws if the query yields no row. Its finally block runs cleanup, so
   * any caller that issues further statements must open again.
   */
  public int getNewId()
    throws SQLException
  {
    try
    {
      prep(SELECT_NEXTID);
      execQ();
      if(nextRow())
      {
        return getInt(1);
      }
      else
      {
        throw new SQLException("Failed to get next value from all_sq");
      }
    }
    finally
    {
      cleanup();
    }
  }

  /**
   * Reads the current row by position: 1 id, 2 name, 3 and 4 the primary columnset id and name, 5
   * and 6 the foreign columnset id and name. The caller must already have advanced to the row with
   * nextRow.
   */
  public void loadRec(KeyHeadV rec)
      throws SQLException
  {
    rec.setId(getInt(1));
    rec.setName(getString(2));
    rec.setPrimaryKeyColumnSet(getInt(3));
    rec.setPrimaryKeyColumnSetName(getString(4));
    rec.setForeignKeyColumnSet(getInt(5));
    rec.setForeignKeyColumnSetName(getString(6));
  }

  /**
   * The outer joins in SELECT_REC still return the key head when its columnsets are absent. Only
   * the first row is read, and null is returned when the id matches nothing.
   */
  public KeyHeadV find(int id)
      throws SQLException
  {
    try
    {
      open ((String) getEnv(DB_REF));
      prep(SELECT_REC);
      setInt(1, id);
      execQ();
      if(nextRow())
      {
        KeyHeadV rec = new KeyHeadV();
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

  public int create(KeyHeadV rec)
      throws SQLException
  {
    try
    {
      open ((String) getEnv(DB_REF));
      int id = getNewId();

      // Needed because getNewId's finally block already ran cleanup before returning the id.
      open ((String) getEnv(DB_REF));
      prep(CREATE_REC);
      setInt(1, id);
      setString(2, rec.getName());
      // The flag is true only when the record carries a columnset name. For example, a record with
      // foreign columnset 12 and a null foreign name passes false for parameter 4, even though the
      // id is 12.
      setIntIf(3,
               rec.getPrimaryKeyColumnSet(),
               (rec.getPrimaryKeyColumnSetName() != null));
      setIntIf(4,
               rec.getForeignKeyColumnSet(),
               (rec.getForeignKeyColumnSetName() != null));
      execU();
      return id;
    }
    finally
    {
      cleanup();
    }
  }

  public void update(KeyHeadV rec)
      throws SQLException
  {
    try
    {
      open ((String) getEnv(DB_REF));
      prep(UPDATE_REC);
      setString(1, rec.getName());
      setIntIf(2,
               rec.getPrimaryKeyColumnSet(),
               (rec.getPrimaryKeyColumnSetName() != null));
      setIntIf(3,
               rec.getForeignKeyColumnSet(),
               (rec.getForeignKeyColumnSetName() != null));
      setInt(4, rec.getId());
      execU();
      // Zero affected rows means no key head had this id, so the update reports "Data not found"
      // instead of returning silently.
      if(getNumRows() == 0)
      {
        throw new SQLException("Data not found");
      }
    }
    finally
    {
      cleanup();
    }
  }

  public void delete(int id)
      throws SQLException
  {
    try
    {
      open ((String) getEnv(DB_REF));
      prep(DELETE_REC);
      setInt(1, id);
      execU();

      // As in update, deleting an id that does not exist throws instead of succeeding quietly.
      if(getNumRows() == 0)
      {
        throw new SQLException("Data not found");
      }
    }
    finally
    {
      cleanup();
    }
  }

  /**
   * Returns an empty list, never null, when no key head uses this primary columnset.
   */
  public Collection findByPrimaryKeyColumnSet(int id)
      throws SQLException
  {
    List result = new ArrayList();

    try
    {
      open ((String) getEnv(DB_REF));
      prep(SELECT_REC_BY_PKCS);
      setInt(1, id);
      execQ();
      while(nextRow())
      {
        KeyHeadV rec = new KeyHeadV();
        loadRec(rec);
        result.add(rec);
      }
      return result;
    }
    finally
    {
      cleanup();
    }
  }

  public Collection findByForeignKeyColumnSet(int id)
      throws SQLException
  {
    List result = new ArrayList();

    try
    {
      open ((String) getEnv(DB_REF));
      prep(SELECT_REC_BY_FKCS);
      setInt(1, id);
      execQ();
      while(nextRow())
      {
        KeyHeadV rec = new KeyHeadV();
        loadRec(rec);
        result.add(rec);
      }
      return result;
    }
    finally
    {
      cleanup();
    }
  }

  public KeyHeadV find(Integer id)
    throws SQLException
  {
    // A null id returns null without opening a connection.
    if(id == null)
    {
      return null;
    }
    return find(id.intValue());
  }

  /**
   * Returns all keyheads that are defined for a primary key columnset.
   *
   * @param id the primary key columnset
   * @return a collection of ids
   * @throws SQLException
   */
  public Collection getPKIdByColumnSet(int id)
    throws SQLException
  {
    List aList = new ArrayList();

    try
    {
      open ((String) getEnv(DB_REF));
      // Matches only rows whose kh_fkcsid is null, so the ids returned are primary key heads for
      // the columnset.
      prep(SELECT_ID_BY_PKCS);
      setInt(1, id);
      execQ();
      while(nextRow())
      {
        aList.add(new Integer(getInt(1)));
      }
      return aList;
    }
    finally
    {
      cleanup();
    }
  }

  public Collection getPKIdByColumnSet(Integer id)
    throws SQLException
  {
    if(id == null)
    {
      return new ArrayList();
    }
    return getPKIdByColumnSet(id.intValue());
  }

  public Integer getPKIdByColumnSetAndName(int id, String name)
    throws SQLException
  {
    try
    {
      // A null name returns null before open is called. The finally block still runs cleanup.
      if(name == null)
      {
        return null;
      }
      open ((String) getEnv(DB_REF));
      prep(SELECT_ID_BY_PKCS_AND_NAME);
      setInt(1, id);
      setString(2, name);
      execQ();
      // If several rows match, only the first id is returned.
      if(nextRow())
      {
        return new Integer(getInt(1));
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

  public Integer getPKIdByColumnSetAndName(Integer id, String name)
    throws SQLException
  {
    if(id == null)
    {
      return null;
    }
    return getPKIdByColumnSetAndName(id.intValue(), name);
  }
  /**
   * Returns all keyheads that are defined for a foreign key columnset.
   *
   * @param id the foreign key columnset
   * @return a collection of ids
   * @throws SQLException
   */
  public Collection getFKIdByColumnSet(int id)
    throws SQLException
  {
    List aList = new ArrayList();

    try
    {
      open ((String) getEnv(DB_REF));
      // Has no condition on kh_pkcsid, so it returns every key head that references this columnset
      // as its foreign side.
      prep(SELECT_FKID_BY_CS);
      setInt(1, id);
      execQ();
      while(nextRow())
      {
        aList.add(new Integer(getInt(1)));
      }
      return aList;
    }
    finally
    {
      cleanup();
    }
  }

  public Collection getFKIdByColumnSet(Integer id)
    throws SQLException
  {
    // A null id yields an empty list, matching the int overload's result when nothing is found.
    if(id == null)
    {
      return new ArrayList();
    }
    return getFKIdByColumnSet(id.intValue());
  }

  public Integer getFKIdByColumnSetAndName(int id, String name)
    throws SQLException
  {
    try
    {
      // A null name returns null without querying. Cleanup still runs in finally.
      if(name == null)
      {
        return null;
      }
      open ((String) getEnv(DB_REF));
      prep(SELECT_FKID_BY_CS_AND_NAME);
      setInt(1, id);
      setString(2, name);
      execQ();
      if(nextRow())
      {
        return new Integer(getInt(1));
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

  public Integer getFKIdByColumnSetAndName(Integer id, String name)
    throws SQLException
  {
    // A null columnset id returns null before the name is checked.
    if(id == null)
    {
      return null;
    }
    return getFKIdByColumnSetAndName(id.intValue(), name);
  }
}
