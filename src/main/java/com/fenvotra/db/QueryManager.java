/*
 * Declares the operations of a JDBC-style query helper: opening and closing a connection, commit
 * and rollback, preparing SQL and binding parameters by 1-based index, executing a query or an
 * update, stepping through result rows, and reading typed column values. Numeric setters come in
 * boxed, primitive and ...If forms. Getters ending in O return a boxed value, and in DBBeanBase
 * they return null for a SQL NULL column; the primitive getters follow ResultSet and yield 0 for
 * NULL. In DBBeanBase a connection must be opened before prep or any execute call, and a query
 * must be executed before nextRow and the getters.
 */
package com.fenvotra.db;

import java.sql.Blob;
import java.sql.Clob;
import java.sql.SQLException;
import java.util.Date;

public interface QueryManager {

    // connection control
    public QueryManager open(String theDbRef) throws SQLException;
    public QueryManager open() throws SQLException;
    public QueryManager close() throws SQLException;
    public void cleanup() throws SQLException;

    public void commit() throws SQLException;
    public void rollback() throws SQLException;

    // SQL + set
    public void prep(String theSQL) throws SQLException;
    public void setBlob(int index, Blob data) throws SQLException;
    public void setClob(int index, Clob data) throws SQLException;
    public void setDate(int index, Date data) throws SQLException;
    public void setTime(int index, Date data) throws SQLException;
    public void setTimestamp(int index, Date data) throws SQLException;
    public void setFloat(int theParm, Float theFloat) throws SQLException;
    public void setFloat(int theParm, float theFloat) throws SQLException;
    public void setFloatIf(int theParm, float theFloat, boolean nonNull) throws SQLException;
    public void setDouble(int theParm, Double theDouble) throws SQLException;
    public void setDouble(int theParm, double theDouble) throws SQLException;
    public void setDoubleIf(int theParm, double theDouble, boolean nonNull) throws SQLException;
    public void setByte(int theParm, Byte theByte) throws SQLException;
    public void setByte(int theParm, byte theByte) throws SQLException;
    public void setByteIf(int theParm, byte theByte, boolean nonNull) throws SQLException;
    public void setShort(int theParm, Short theShort) throws SQLException;
    public void setShort(int theParm, short theShort) throws SQLException;
    public void setShortIf(int theParm, short theShort, boolean nonNull) throws SQLException;
    public void setInt(int theParm, Integer theInt) throws SQLException;
    public void setInt(int theParm, int theInt) throws SQLException;
    /**
     * In DBBeanBase the flag decides, not the value: when nonNull is false, SQL NULL is bound and
     * theInt is ignored, so setIntIf(3, 0, false) leaves parameter 3 NULL rather than 0.
     */
    public void setIntIf(int theParm, int theInt, boolean nonNull) throws SQLException;
    public void setLong(int theParm, Long theInt) throws SQLException;
    public void setLong(int theParm, long theInt) throws SQLException;
    public void setLongIf(int theParm, long theInt, boolean nonNull) throws SQLException;
    public void setString(int theParm, String theString) throws SQLException;

    // exec
    public void execQ() throws SQLException;
    public void execQ(String theSQL) throws SQLException;
    public void execU() throws SQLException;
    public void execU(String theSQL) throws SQLException;

    // rs
    public boolean nextRow() throws SQLException;
    public boolean wasNull() throws SQLException;
    /**
     * In DBBeanBase the column is read only so that the null flag refers to theCol, and that flag
     * is then returned.
     */
    public boolean isNull(int theCol) throws SQLException;
    /**
     * In DBBeanBase this is the row count from the most recent update execution; queries leave it
     * unchanged.
     */
    public int getNumRows() throws SQLException;

    // get
    public Blob getBlob(int index) throws SQLException;
    public Clob getClob(int index) throws SQLException;
    public Date getDate(int index) throws SQLException;
    public Date getTime(int index) throws SQLException;
    public Date getTimestamp(int index) throws SQLException;
    public Float getFloatO(int index) throws SQLException;
    public float getFloat(int index) throws SQLException;
    public Double getDoubleO(int index) throws SQLException;
    public double getDouble(int index) throws SQLException;
    public Byte getByteO(int index) throws SQLException;
    public byte getByte(int index) throws SQLException;
    public Short getShortO(int index) throws SQLException;
    public short getShort(int index) throws SQLException;
    public Integer getIntO(int index) throws SQLException;
    public int getInt(int index) throws SQLException;
    public Long getLongO(int index) throws SQLException;
    public long getLong(int index) throws SQLException;

}
