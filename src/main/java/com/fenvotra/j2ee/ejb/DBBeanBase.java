/*
 * Wraps one JDBC connection, obtained from a JNDI DataSource, together with a prepared statement,
 * a plain statement and a result set held in fields, and implements QueryManager over them.
 * Callers open a connection with open(String), prepare SQL with prep, bind parameters by 1-based
 * index, run execQ or execU, then step with nextRow and read columns of the current row. cleanup
 * closes everything. The name-list and map helpers run this whole sequence themselves for one
 * query and end with cleanup in a finally block. prep, execQ and execQ(String) each close the
 * statement or result set they replace.
 */
package com.fenvotra.j2ee.ejb;

import com.fenvotra.db.QueryManager;

import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

public class DBBeanBase implements QueryManager {

	// always the same data source name, whatever is asked for
	public static Object getEnv(String theRef) {
		return "java:/RenroRenDB";
	}
	// **********************************************************************
	//                                                     private statics
	// **********************************************************************
	private static Connection getDb(String theRef){
		try {
			Context	aContext = new InitialContext();
			DataSource aSource = (DataSource)aContext.lookup(theRef);
			return aSource.getConnection();
		} catch( Exception e ) {
			e.printStackTrace();
		}
		return null;
	}

	// **********************************************************************
	//                                                      private members
	// **********************************************************************
	private Connection db = null;
	private PreparedStatement preparedStat = null;
	private Statement stat = null;
	private ResultSet resultSet = null;
	/**
	 * Update count from the last execU or execU(String); queries leave it untouched, so it keeps
	 * an older count, or 0 before any update.
	 */
	private int numRows;

	// **********************************************************************
	//                                                      private methods
	// **********************************************************************
	private void start(String theRef) throws SQLException {
		cleanup();
		db = getDb(theRef);
		if(db==null){
			throw new SQLException("No connection from "+theRef);
		}
	}

	/**
	 * Needs a connection from open or start, otherwise db is null and this throws
	 * NullPointerException; the previous prepared statement is closed before the new one replaces
	 * it.
	 */
	public void prep(String theSQL) throws SQLException{
		if(preparedStat!=null){
			preparedStat.close();
			preparedStat=null;
		}
		preparedStat = db.prepareStatement(theSQL);
		if(preparedStat==null){
			//TODO exception handling
		}
	}

    public void setBlob(int index, Blob data) throws SQLException{
        throw new SQLException("Not yet implemented");
    }
    
    public void setClob(int index, Clob data) throws SQLException{
        throw new SQLException("Not yet implemented");
    }
    
    public void setDate(int index, Date data) throws SQLException{
        throw new SQLException("Not yet implemented");
    }

    public void setTime(int index, Date data) throws SQLException{
        throw new SQLException("Not yet implemented");
    }

    public void setTimestamp(int index, Date data) throws SQLException{
        throw new SQLException("Not yet implemented");
    }

    public void setFloat(int index, Float data) throws SQLException{
        throw new SQLException("Not yet implemented");
    }
    
    public void setFloat(int index, float data) throws SQLException{
        throw new SQLException("Not yet implemented");
    }
    
    public void setFloatIf(int index, float data, boolean nonNull) throws SQLException{
        throw new SQLException("Not yet implemented");        
    }

    public void setDouble(int index, Double data) throws SQLException{
        throw new SQLException("Not yet implemented");
    }
    
    /**
     * The only double setter that binds a value; it goes straight to the prepared statement, so
     * prep must have run first.
     */
    public void setDouble(int index, double data) throws SQLException{
        preparedStat.setDouble(index,data);
    }

    public void setDoubleIf(int index, double data, boolean nonNull) throws SQLException{
        throw new SQLException("Not yet implemented");
    }
    
    public void setByte(int index, Byte data) throws SQLException{
        throw new SQLException("Not yet implemented");
    }
    
    public void setByte(int index, byte data) throws SQLException{
        throw new SQLException("Not yet implemented");        
    }

    public void setByteIf(int index, byte data, boolean nonNull) throws SQLException{
        throw new SQLException("Not yet implemented");
    }

    public void setShort(int index, Short data) throws SQLException{
        throw new SQLException("Not yet implemented");
    }

    public void setShort(int index, short data) throws SQLException{
        throw new SQLException("Not yet implemented");
    }

    public void setShortIf(int index, short data, boolean nonNull) throws SQLException{
        throw new SQLException("Not yet implemented");
    }

	public void setInt(int theParm,int theInt) throws SQLException {
		if(preparedStat==null){
			//TODO exception handling
		}
		preparedStat.setInt(theParm,theInt);
	}

	/**
	 * A null argument binds SQL NULL typed INTEGER rather than unboxing, which would throw
	 * NullPointerException.
	 */
	public void setInt(int theParm,Integer theInt) throws SQLException {
		if(preparedStat==null){
			//TODO exception handling
		}
        if(theInt==null){
            preparedStat.setNull(theParm,Types.INTEGER);
        } else {
    		preparedStat.setInt(theParm,theInt.intValue());
        }
	}

	/**
	 * setIntIf(2, 7, false) binds NULL to parameter 2 and drops the 7.
	 */
	public void setIntIf(int theParm,int theInt,boolean nonNull) throws SQLException {
		if(nonNull){
			preparedStat.setInt(theParm,theInt);
		} else {
			preparedStat.setNull(theParm,Types.INTEGER);
		}
	}

	public void setLong(int theParm,long theLong) throws SQLException {
		preparedStat.setLong(theParm,theLong);
	}

	public void setLong(int theParm,Long theLong) throws SQLException {
        if(theLong==null){
            preparedStat.setNull(theParm,Types.INTEGER);
        } else {
            preparedStat.setLong(theParm,theLong.longValue());
        }
    }

	public void setLongIf(int theParm,long theLong,boolean nonNull) throws SQLException {
		if(nonNull){
			preparedStat.setLong(theParm,theLong);
		} else {
			preparedStat.setNull(theParm,Types.INTEGER);
		}
	}

	public void setString(int theParm,String theString) throws SQLException {
		if(theString==null){
            preparedStat.setNull(theParm,Types.VARCHAR);
        } else {
            preparedStat.setString(theParm,theString);
        }

	}

	/**
	 * Same as setString except that a null string is bound as NULL of type CHAR rather than
	 * VARCHAR.
	 */
	public void setCString(int theParm,String theString) throws SQLException {
		if(theString==null){
			preparedStat.setNull(theParm, Types.CHAR);
		} else {
			preparedStat.setString(theParm, theString);
		}
	}

	/**
	 * Overload resolution picks this method only when the argument's static type is Timestamp; an
	 * argument typed as java.util.Date goes to setTimestamp(int, Date) instead, which throws.
	 */
	public void setTimestamp(int theParm,Timestamp theTimestamp) throws SQLException {
		if(theTimestamp==null){
            preparedStat.setNull(theParm,Types.TIMESTAMP);
        } else {
            preparedStat.setTimestamp(theParm,theTimestamp);
        }
	}

	/**
	 * Runs the statement from the last prep with the parameters bound so far; the new result set
	 * becomes the one that nextRow and every getter read.
	 */
	public void execQ() throws SQLException {
		if(resultSet!=null){
			resultSet.close();
			resultSet=null;
		}
		resultSet = preparedStat.executeQuery();
	}

	/**
	 * Uses the prepared statement from prep, like execQ(), and keeps the affected row count for
	 * getNumRows.
	 */
	public void execU() throws SQLException {
		numRows=preparedStat.executeUpdate();
	}

	/**
	 * Runs SQL without parameters on a new plain Statement, leaving any prepared statement open.
	 */
	public void execQ(String theSQL) throws SQLException {
		if(stat!=null){
			stat.close();
			stat=null;
		}
		if(resultSet!=null){
			resultSet.close();
			resultSet=null;
		}
		stat = db.createStatement();
		resultSet = stat.executeQuery(theSQL);
	}

	public void execU(String theSQL) throws SQLException {
		if(stat!=null){
			stat.close();
			stat=null;
		}
		stat = db.createStatement();
		numRows = stat.executeUpdate(theSQL);
	}

	public int getNumRows() {
		return numRows;
	}

    /**
     * Reads the metadata of the current result set; columns are 1-based, so valid i runs from 1 to
     * getColumnCount().
     */
    public int getColumnCount() throws SQLException{
    	return resultSet.getMetaData().getColumnCount();
    }
    	
    public String getColumnName(int i) throws SQLException{
    	return resultSet.getMetaData().getColumnName(i);
    }

	/**
	 * Must be called once before the first row can be read; returns false when no row is left,
	 * which happens at once for an empty result.
	 */
	public boolean nextRow() throws SQLException {
		return resultSet.next();
	}

	public boolean wasNull() throws SQLException {
		return resultSet.wasNull();
	}

	public boolean isNull(int theCol) throws SQLException {
		resultSet.getObject(theCol);
		return wasNull();
	}

	public int getInt(int theCol) throws SQLException {
		return resultSet.getInt(theCol);
	}
    
	/**
	 * getInt returns 0 for SQL NULL, so the column is first read as an object to test for NULL and
	 * only then read again as an int: a NULL column gives null, while a stored 0 gives Integer 0.
	 */
	public Integer getIntO(int theCol) throws SQLException {
        resultSet.getObject(theCol);
        if(resultSet.wasNull()){
            return null;
        }
		return new Integer(resultSet.getInt(theCol));
	}

	public long getLong(int theCol) throws SQLException {
		return resultSet.getLong(theCol);
	}

	/**
	 * Same two-read NULL test as getIntO, for long values.
	 */
	public Long getLongO(int theCol) throws SQLException {
		resultSet.getObject(theCol);
		if(resultSet.wasNull()){
			return null;
		}
		return new Long(resultSet.getLong(theCol));
	}

	public String getString(int theCol) throws SQLException {
		return resultSet.getString(theCol);
	}

	public Object getObject(int theCol) throws SQLException {
		return resultSet.getObject(theCol);
	}

	/**
	 * Returns the driver's java.sql.Timestamp, which is a subclass of java.util.Date.
	 */
	public Date getTimestamp(int theCol) throws SQLException {
		return resultSet.getTimestamp(theCol);
	}

	/**
	 * Closes the result set, then the plain statement, then the prepared statement, then the
	 * connection. A failing close is swallowed so the remaining resources are still closed, and
	 * each field is nulled, so a second call does nothing.
	 */
	public void cleanup() {
		if(resultSet!=null){
			try{
				resultSet.close();
			} catch(SQLException e){
			}
			resultSet=null;
		}
		if(stat!=null){
			try{
				stat.close();
			} catch(SQLException e){
			}
			stat=null;
		}
		if(preparedStat!=null){
			try{
				preparedStat.close();
			} catch(SQLException e){
			}
			preparedStat=null;
		}
		if(db!=null){
			try{
				db.close();
			} catch(SQLException e){
			}
			db=null;
		}
	}

	/**
	 * Opens its own connection from theDbRef, which also closes anything this object already had
	 * open, and collects column 1 of every row as a string. On SQLException the trace is printed
	 * and the rows read so far, possibly none, are returned.
	 */
	public Collection getNameList(final String theDbRef,final String theQuery){
		ArrayList aList = new ArrayList();
		try{
			start(theDbRef);
			execQ(theQuery);
			while(nextRow()) {
				aList.add(getString(1));
			}
		}catch(SQLException e){
			// TODO proper exception handling
			e.printStackTrace();
		}finally{
			cleanup();
		}
		return aList;
	}
	
	/**
	 * Same as getNameList, but theQuery is prepared and its first placeholder is bound to theId as
	 * a long.
	 */
	public Collection getNameListById(final String theDbRef, final String theQuery, long theId){
		ArrayList aList = new ArrayList();
		try{
			start(theDbRef);
			prep(theQuery);
			setLong(1,theId);
			execQ();
			while(nextRow()) {
				aList.add(getString(1));
			}
		}catch(SQLException e){
			// TODO proper exception handling
			e.printStackTrace();
		}finally{
			cleanup();
		}
		return aList;
	}

	/**
	 * Column 2 becomes the key and column 1, read as a long, the value. For duplicate names the
	 * last row wins: rows (1,'a') and (2,'a') give {a=2}. A NULL id is stored as 0, since getLong
	 * returns 0 for NULL.
	 */
	public Map getNameIdMap(final String theDbRef,final String theQuery){
		HashMap aMap = new HashMap();
		try{
			start(theDbRef);
			execQ(theQuery);
			while(nextRow()) {
				aMap.put(getString(2),new Long(getLong(1)));
			}
		}catch(SQLException e){
			// TODO proper exception handling
			e.printStackTrace();
		}finally{
			cleanup();
		}
		return aMap;
	}

	/**
	 * Keys and values are swapped relative to getNameIdMap; rows with equal ids overwrite each
	 * other, and the last one wins.
	 */
	public Map getIdNameMap(final String theDbRef,final String theQuery){
		HashMap aMap = new HashMap();
		try{
			start(theDbRef);
			execQ(theQuery);
			while(nextRow()) {
				aMap.put(new Long(getLong(1)),getString(2));
			}
		}catch(SQLException e){
			// TODO proper exception handling
			e.printStackTrace();
		}finally{
			cleanup();
		}
		return aMap;
	}

	/**
	 * getNameIdMap with the first placeholder of theQuery bound from theId before the query runs.
	 */
	public Map getNameIdMapById(final String theDbRef,final String theQuery,long theId){
		HashMap aMap = new HashMap();
		try{
			start(theDbRef);
			prep(theQuery);
            setLong(1,theId);
            execQ();
			while(nextRow()) {
				aMap.put(getString(2),new Long(getLong(1)));
			}
		}catch(SQLException e){
			// TODO proper exception handling
			e.printStackTrace();
		}finally{
			cleanup();
		}
		return aMap;
	}

	public Map getIdNameMapById(final String theDbRef,final String theQuery,long theId){
		HashMap aMap = new HashMap();
		try{
			start(theDbRef);
			prep(theQuery);
            setLong(1,theId);
            execQ();
			while(nextRow()) {
				aMap.put(new Long(getLong(1)),getString(2));
			}
		}catch(SQLException e){
			// TODO proper exception handling
			e.printStackTrace();
		}finally{
			cleanup();
		}
		return aMap;
	}

    // ***************************************************************************
    // Implementation of Query Manager interface
    // ***************************************************************************
    
    public QueryManager open(String dbRef) throws SQLException{
        // Returning this lets a caller chain open with further QueryManager calls that also return
        // this.
        start(dbRef);
        return this;
    }
    
    public QueryManager open() throws SQLException{
        return this; //TODO handle this!
    }
    
    public QueryManager close() throws SQLException{
        //TODO implement close and cleanup, handle exceptions
        return this;
    }
    
    /**
     * Acts on the connection from open; with no connection open, db is null and this throws
     * NullPointerException.
     */
    public void commit() throws SQLException{
        db.commit();
    }
    
    public void rollback() throws SQLException{
        db.rollback();
    }
    
    public Blob getBlob(int index) throws SQLException {
        return resultSet.getBlob(index);
    }
    
    public Clob getClob(int index) throws SQLException {
        return resultSet.getClob(index);
    }
    
    public Date getDate(int index) throws SQLException {
        return resultSet.getDate(index);
    }

    public Date getTime(int index) throws SQLException {
        return resultSet.getTime(index);
    }

    /**
     * Reads the primitive first and then checks wasNull, because getFloat gives 0 for SQL NULL: a
     * NULL column yields null, while a stored 0.0 yields Float 0.0.
     */
    public Float getFloatO(int index) throws SQLException {
        float r = resultSet.getFloat(index);
        if(resultSet.wasNull()){
            return null;
        } else {
            return new Float(r);
        }
    }

    public float getFloat(int index) throws SQLException {
        return resultSet.getFloat(index);     
    }
    
    public Double getDoubleO(int index) throws SQLException {
        double r = resultSet.getDouble(index);
        if(resultSet.wasNull()){
            return null;        
        } else {
            return new Double(r);
        }
    }

    public double getDouble(int index) throws SQLException {
        return resultSet.getDouble(index);
    }

    /**
     * Same read-then-wasNull test as getFloatO, for byte values.
     */
    public Byte getByteO(int index) throws SQLException {
        byte r = resultSet.getByte(index);
        if(resultSet.wasNull()){
            return null;        
        } else {
            return new Byte(r);
        }
    }

    public byte getByte(int index) throws SQLException {
        return resultSet.getByte(index);
    }

    public Short getShortO(int index) throws SQLException {
        short r = resultSet.getShort(index);
        if(resultSet.wasNull()){
            return null;        
        } else {
            return new Short(r);
        }
    }

    /**
     * SQL NULL comes back here as 0; getShortO tells the two apart.
     */
    public short getShort(int index) throws SQLException {
        return resultSet.getShort(index);
    }


}
