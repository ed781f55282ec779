package com.velvedex.common.repository.util;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;

/**
 *
 * A wrapper class for a ResultSet that removes a trailing null byte
 * from the string values it returns.
 *
 */
public class MuseResultSet
    implements ResultSet
{
  ResultSet real;

  protected String deNullString(String inS)
  {
    String s = inS;

    if (s != null && s.endsWith("\u0000"))
      s = s.substring(0, s.length() - 1);

    return s;
  }

  public MuseResultSet(ResultSet inR)
  {
    this();
    setResultSet(inR);
  }

  public MuseResultSet()
  {
  }

  public void setResultSet(ResultSet inR)
  {
    real = inR;
  }

  public boolean next()
      throws SQLException
  {
    return real.next();
  }

  public void close()
      throws SQLException
  {
    real.close();
  }

  public boolean wasNull()
      throws SQLException
  {
    return real.wasNull();
  }

  public String getString(int p1)
      throws SQLException
  {
    return deNullString(real.getString(p1));
  }

  public boolean getBoolean(int p1)
      throws SQLException
  {
    return real.getBoolean(p1);
  }

  public byte getByte(int p1)
      throws SQLException
  {
    return real.getByte(p1);
  }

  public short getShort(int p1)
      throws SQLException
  {
    return real.getShort(p1);
  }

  public int getInt(int p1)
      throws SQLException
  {
    return real.getInt(p1);
  }

  public long getLong(int p1)
      throws SQLException
  {
    return real.getLong(p1);
  }

  public float getFloat(int p1)
      throws SQLException
  {
    return real.getFloat(p1);
  }

  public double getDouble(int p1)
      throws SQLException
  {
    return real.getDouble(p1);
  }

  public BigDecimal getBigDecimal(int p1, int p2)
      throws SQLException
  {
    return real.getBigDecimal(p1, p2);
  }

  public byte [] getBytes(int p1)
      throws SQLException
  {
    return real.getBytes(p1);
  }

  public Date getDate(int p1)
      throws SQLException
  {
    return real.getDate(p1);
  }

  public java.sql.Time getTime(int p1)
      throws SQLException
  {
    return real.getTime(p1);
  }

  public java.sql.Timestamp getTimestamp(int p1)
      throws SQLException
  {
    return real.getTimestamp(p1);
  }

  public java.io.InputStream getAsciiStream(int p1)
      throws SQLException
  {
    return real.getAsciiStream(p1);
  }

  /** @deprecated */
  public java.io.InputStream getUnicodeStream(int p1)
      throws SQLException
  {
    return real.getUnicodeStream(p1);
  }

  public java.io.InputStream getBinaryStream(int p1)
      throws SQLException
  {
    return real.getBinaryStream(p1);
  }

  public String getString(String p1)
      throws SQLException
  {
    return deNullString(real.getString(p1));
  }

  public boolean getBoolean(String p1)
      throws SQLException
  {
    return real.getBoolean(p1);
  }

  public byte getByte(String p1)
      throws SQLException
  {
    return real.getByte(p1);
  }

  public short getShort(String p1)
      throws SQLException
  {
    return real.getShort(p1);
  }

  public int getInt(String p1)
      throws SQLException
  {
    return real.getInt(p1);
  }

  public long getLong(String p1)
      throws SQLException
  {
    return real.getLong(p1);
  }

  public float getFloat(String p1)
      throws SQLException
  {
    return real.getFloat(p1);
  }

  public double getDouble(String p1)
      throws SQLException
  {
    return real.getDouble(p1);
  }

  /** @deprecated */
  public BigDecimal getBigDecimal(String p1, int p2)
      throws SQLException
  {
    return real.getBigDecimal(p1, p2);
  }

  public byte [] getBytes(String p1)
      throws SQLException
  {
    return real.getBytes(p1);
  }

  public Date getDate(String p1)
      throws SQLException
  {
    return real.getDate(p1);
  }

  public java.sql.Time getTime(String p1)
      throws SQLException
  {
    return real.getTime(p1);
  }

  public java.sql.Timestamp getTimestamp(String p1)
      throws SQLException
  {
    return real.getTimestamp(p1);
  }

  public java.io.InputStream getAsciiStream(String p1)
      throws SQLException
  {
    return real.getAsciiStream(p1);
  }

  /** @deprecated */
  public java.io.InputStream getUnicodeStream(String p1)
      throws SQLException
  {
    return real.getUnicodeStream(p1);
  }

  public java.io.InputStream getBinaryStream(String p1)
      throws SQLException
  {
    return real.getBinaryStream(p1);
  }

  public SQLWarning getWarnings()
      throws SQLException
  {
    return real.getWarnings();
  }

  public void clearWarnings()
      throws SQLException
  {
    real.clearWarnings();
  }

  public String getCursorName()
      throws SQLException
  {
    return real.getCursorName();
  }

  public java.sql.ResultSetMetaData getMetaData()
      throws SQLException
  {
    return real.getMetaData();
  }

  public Object getObject(int p1)
      throws SQLException
  {
    Object result = real.getObject(p1);

    if (result instanceof String)
      return deNullString( (String) result);
    else
      return result;
  }

  public Object getObject(String p1)
      throws SQLException
  {
    Object result = real.getObject(p1);

    if (result instanceof String)
      return deNullString( (String) result);
    else
      return result;
  }

  public int findColumn(String p1)
      throws SQLException
  {
    return real.findColumn(p1);
  }

  public java.io.Reader getCharacterStream(int p1)
      throws SQLException
  {
    return real.getCharacterStream(p1);
  }

  public java.io.Reader getCharacterStream(String p1)
      throws SQLException
  {
    return real.getCharacterStream(p1);
  }

  public BigDecimal getBigDecimal(int p1)
      throws SQLException
  {
    return real.getBigDecimal(p1);
  }

  public BigDecimal getBigDecimal(String p1)
      throws SQLException
  {
    return real.getBigDecimal(p1);
  }

  public boolean isBeforeFirst()
      throws SQLException
  {
    return real.isBeforeFirst();
  }

  public boolean isAfterLast()
      throws SQLException
  {
    return real.isAfterLast();
  }

  public boolean isFirst()
      throws SQLException
  {
    return real.isFirst();
  }

  public boolean isLast()
      throws SQLException
  {
    return real.isLast();
  }

  public void beforeFirst()
      throws SQLException
  {
    real.beforeFirst();
  }

  public void afterLast()
      throws SQLException
  {
    real.afterLast();
  }

  public boolean first()
      throws SQLException
  {
    return real.first();
  }

  public boolean last()
      throws SQLException
  {
    return real.last();
  }

  public int getRow()
      throws SQLException
  {
    return real.getRow();
  }

  public boolean absolute(int p1)
      throws SQLException
  {
    return real.absolute(p1);
  }

  public boolean relative(int p1)
      throws SQLException
  {
    return real.relative(p1);
  }

  public boolean previous()
      throws SQLException
  {
    return real.previous();
  }

  public void setFetchDirection(int p1)
      throws SQLException
  {
    real.setFetchDirection(p1);
  }

  public int getFetchDirection()
      throws SQLException
  {
    return real.getFetchDirection();
  }

  public void setFetchSize(int p1)
      throws SQLException
  {
    real.setFetchSize(p1);
  }

  public int getFetchSize()
      throws SQLException
  {
    return real.getFetchSize();
  }

  public int getType()
      throws SQLException
  {
    return real.getType();
  }

  public int getConcurrency()
      throws SQLException
  {
    return real.getConcurrency();
  }

  public boolean rowUpdated()
      throws SQLException
  {
    return real.rowUpdated();
  }

  public boolean rowInserted()
      throws SQLException
  {
    return real.rowInserted();
  }

  public boolean rowDeleted()
      throws SQLException
  {
    return real.rowDeleted();
  }

  public void updateNull(int p1)
      throws SQLException
  {
    real.updateNull(p1);
  }

  public void updateBoolean(int p1, boolean p2)
      throws SQLException
  {
    real.updateBoolean(p1, p2);
  }

  public void updateByte(int p1, byte p2)
      throws SQLException
  {
    real.updateByte(p1, p2);
  }

  public void updateShort(int p1, short p2)
      throws SQLException
  {
    real.updateShort(p1, p2);
  }

  public void updateInt(int p1, int p2)
      throws SQLException
  {
    real.updateInt(p1, p2);
  }

  public void updateLong(int p1, long p2)
      throws SQLException
  {
    real.updateLong(p1, p2);
  }

  public void updateFloat(int p1, float p2)
      throws SQLException
  {
    real.updateFloat(p1, p2);
  }

  public void updateDouble(int p1, double p2)
      throws SQLException
  {
    real.updateDouble(p1, p2);
  }

  public void updateBigDecimal(int p1, BigDecimal p2)
      throws SQLException
  {
    real.updateBigDecimal(p1, p2);
  }

  public void updateString(int p1, String p2)
      throws SQLException
  {
    real.updateString(p1, p2);
  }

  public void updateBytes(int p1, byte [] p2)
      throws SQLException
  {
    real.updateBytes(p1, p2);
  }

  public void updateDate(int p1, Date p2)
      throws SQLException
  {
    real.updateDate(p1, p2);
  }

  public void updateTime(int p1, java.sql.Time p2)
      throws SQLException
  {
    real.updateTime(p1, p2);
  }

  public void updateTimestamp(int p1, java.sql.Timestamp p2)
      throws SQLException
  {
    real.updateTimestamp(p1, p2);
  }

  public void updateAsciiStream(int p1, java.io.InputStream p2, int p3)
      throws SQLException
  {
    real.updateAsciiStream(p1, p2, p3);
  }

  public void updateBinaryStream(int p1, java.io.InputStream p2, int p3)
      throws SQLException
  {
    real.updateBinaryStream(p1, p2, p3);
  }

  public void updateCharacterStream(int p1, java.io.Reader p2, int p3)
      throws SQLException
  {
    real.updateCharacterStream(p1, p2, p3);
  }

  public void updateObject(int p1, Object p2, int p3)
      throws SQLException
  {
    real.updateObject(p1, p2, p3);
  }

  public void updateObject(int p1, Object p2)
      throws SQLException
  {
    real.updateObject(p1, p2);
  }

  public void updateNull(String p1)
      throws SQLException
  {
    real.updateNull(p1);
  }

  public void updateBoolean(String p1, boolean p2)
      throws SQLException
  {
    real.updateBoolean(p1, p2);
  }

  public void updateByte(String p1, byte p2)
      throws SQLException
  {
    real.updateByte(p1, p2);
  }

  public void updateShort(String p1, short p2)
      throws SQLException
  {
    real.updateShort(p1, p2);
  }

  public void updateInt(String p1, int p2)
      throws SQLException
  {
    real.updateInt(p1, p2);
  }

  public void updateLong(String p1, long p2)
      throws SQLException
  {
    real.updateLong(p1, p2);
  }

  public void updateFloat(String p1, float p2)
      throws SQLException
  {
    real.updateFloat(p1, p2);
  }

  public void updateDouble(String p1, double p2)
      throws SQLException
  {
    real.updateDouble(p1, p2);
  }

  public void updateBigDecimal(String p1, BigDecimal p2)
      throws SQLException
  {
    real.updateBigDecimal(p1, p2);
  }

  public void updateString(String p1, String p2)
      throws SQLException
  {
    real.updateString(p1, p2);
  }

  public void updateBytes(String p1, byte [] p2)
      throws SQLException
  {
    real.updateBytes(p1, p2);
  }

  public void updateDate(String p1, Date p2)
      throws SQLException
  {
    real.updateDate(p1, p2);
  }

  public void updateTime(String p1, java.sql.Time p2)
      throws SQLException
  {
    real.updateTime(p1, p2);
  }

  public void updateTimestamp(String p1, java.sql.Timestamp p2)
      throws SQLException
  {
    real.updateTimestamp(p1, p2);
  }

  public void updateAsciiStream(String p1, java.io.InputStream p2, int p3)
      throws SQLException
  {
    real.updateAsciiStream(p1, p2, p3);
  }

  public void updateBinaryStream(String p1, java.io.InputStream p2, int p3)
      throws SQLException
  {
    real.updateBinaryStream(p1, p2, p3);
  }

  public void updateCharacterStream(String p1, java.io.Reader p2, int p3)
      throws SQLException
  {
    real.updateCharacterStream(p1, p2, p3);
  }

  public void updateObject(String p1, Object p2, int p3)
      throws SQLException
  {
    real.updateObject(p1, p2, p3);
  }

  public void updateObject(String p1, Object p2)
      throws SQLException
  {
    real.updateObject(p1, p2);
  }

  public void insertRow()
      throws SQLException
  {
    real.insertRow();
  }

  public void updateRow()
      throws SQLException
  {
    real.updateRow();
  }

  public void deleteRow()
      throws SQLException
  {
    real.deleteRow();
  }

  public void refreshRow()
      throws SQLException
  {
    real.refreshRow();
  }

  public void cancelRowUpdates()
      throws SQLException
  {
    real.cancelRowUpdates();
  }

  public void moveToInsertRow()
      throws SQLException
  {
    real.moveToInsertRow();
  }

  public void moveToCurrentRow()
      throws SQLException
  {
    real.moveToCurrentRow();
  }

  public java.sql.Statement getStatement()
      throws SQLException
  {
    return real.getStatement();
  }

  public Object getObject(int p1, java.util.Map p2)
      throws SQLException
  {
    Object result = real.getObject(p1, p2);

    if (result instanceof String)
      return deNullString( (String) result);
    else
      return result;
  }

  public java.sql.Ref getRef(int p1)
      throws SQLException
  {
    return real.getRef(p1);
  }

  public java.sql.Blob getBlob(int p1)
      throws SQLException
  {
    return real.getBlob(p1);
  }

  public java.sql.Clob getClob(int p1)
      throws SQLException
  {
    return real.getClob(p1);
  }

  public java.sql.Array getArray(int p1)
      throws SQLException
  {
    return real.getArray(p1);
  }

  public Object getObject(String p1, java.util.Map p2)
      throws SQLException
  {
    Object result = real.getObject(p1, p2);

    if (result instanceof String)
      return deNullString( (String) result);
    else
      return result;
  }

  public java.sql.Ref getRef(String p1)
      throws SQLException
  {
    return real.getRef(p1);
  }

  public java.sql.Blob getBlob(String p1)
      throws SQLException
  {
    return real.getBlob(p1);
  }

  public java.sql.Clob getClob(String p1)
      throws SQLException
  {
    return real.getClob(p1);
  }

  public java.sql.Array getArray(String p1)
      throws SQLException
  {
    return real.getArray(p1);
  }

  public Date getDate(int p1, java.util.Calendar p2)
      throws SQLException
  {
    return real.getDate(p1, p2);
  }

  public Date getDate(String p1, java.util.Calendar p2)
      throws SQLException
  {
    return real.getDate(p1, p2);
  }

  public java.sql.Time getTime(int p1, java.util.Calendar p2)
      throws SQLException
  {
    return real.getTime(p1, p2);
  }

  public java.sql.Time getTime(String p1, java.util.Calendar p2)
      throws SQLException
  {
    return real.getTime(p1, p2);
  }

  public java.sql.Timestamp getTimestamp(int p1, java.util.Calendar p2)
      throws SQLException
  {
    return real.getTimestamp(p1, p2);
  }

  public java.sql.Timestamp getTimestamp(String p1, java.util.Calendar p2)
      throws SQLException
  {
    return real.getTimestamp(p1, p2);
  }

  public java.net.URL getURL(int p1)
      throws SQLException
  {
    return real.getURL(p1);
  }

  public java.net.URL getURL(String p1)
      throws SQLException
  {
    return real.getURL(p1);
  }

  public void updateRef(int p1, java.sql.Ref p2)
      throws SQLException
  {
    real.updateRef(p1, p2);
  }

  public void updateRef(String p1, java.sql.Ref p2)
      throws SQLException
  {
    real.updateRef(p1, p2);
  }

  public void updateBlob(int p1, java.sql.Blob p2)
      throws SQLException
  {
    real.updateBlob(p1, p2);
  }

  public void updateBlob(String p1, java.sql.Blob p2)
      throws SQLException
  {
    real.updateBlob(p1, p2);
  }

  public void updateClob(int p1, java.sql.Clob p2)
      throws SQLException
  {
    real.updateClob(p1, p2);
  }

  public void updateClob(String p1, java.sql.Clob p2)
      throws SQLException
  {
    real.updateClob(p1, p2);
  }

  public void updateArray(int p1, java.sql.Array p2)
      throws SQLException
  {
    real.updateArray(p1, p2);
  }

  public void updateArray(String p1, java.sql.Array p2)
      throws SQLException
  {
    real.updateArray(p1, p2);
  }

  public boolean isClosed() throws SQLException { return real.isClosed(); }
  public boolean isWrapperFor(Class<?> p0) throws SQLException { return real.isWrapperFor(p0); }
  public int getHoldability() throws SQLException { return real.getHoldability(); }
  public java.io.Reader getNCharacterStream(int p0) throws SQLException { return real.getNCharacterStream(p0); }
  public java.io.Reader getNCharacterStream(String p0) throws SQLException { return real.getNCharacterStream(p0); }
  public <T> T getObject(int p0, Class<T> p1) throws SQLException { return real.getObject(p0, p1); }
  public <T> T getObject(String p0, Class<T> p1) throws SQLException { return real.getObject(p0, p1); }
  public <T> T unwrap(Class<T> p0) throws SQLException { return real.unwrap(p0); }
  public String getNString(int p0) throws SQLException { return real.getNString(p0); }
  public String getNString(String p0) throws SQLException { return real.getNString(p0); }
  public java.sql.NClob getNClob(int p0) throws SQLException { return real.getNClob(p0); }
  public java.sql.NClob getNClob(String p0) throws SQLException { return real.getNClob(p0); }
  public java.sql.RowId getRowId(int p0) throws SQLException { return real.getRowId(p0); }
  public java.sql.RowId getRowId(String p0) throws SQLException { return real.getRowId(p0); }
  public java.sql.SQLXML getSQLXML(int p0) throws SQLException { return real.getSQLXML(p0); }
  public java.sql.SQLXML getSQLXML(String p0) throws SQLException { return real.getSQLXML(p0); }
  public void updateAsciiStream(int p0, java.io.InputStream p1) throws SQLException { real.updateAsciiStream(p0, p1); }
  public void updateAsciiStream(int p0, java.io.InputStream p1, long p2) throws SQLException { real.updateAsciiStream(p0, p1, p2); }
  public void updateAsciiStream(String p0, java.io.InputStream p1) throws SQLException { real.updateAsciiStream(p0, p1); }
  public void updateAsciiStream(String p0, java.io.InputStream p1, long p2) throws SQLException { real.updateAsciiStream(p0, p1, p2); }
  public void updateBinaryStream(int p0, java.io.InputStream p1) throws SQLException { real.updateBinaryStream(p0, p1); }
  public void updateBinaryStream(int p0, java.io.InputStream p1, long p2) throws SQLException { real.updateBinaryStream(p0, p1, p2); }
  public void updateBinaryStream(String p0, java.io.InputStream p1) throws SQLException { real.updateBinaryStream(p0, p1); }
  public void updateBinaryStream(String p0, java.io.InputStream p1, long p2) throws SQLException { real.updateBinaryStream(p0, p1, p2); }
  public void updateBlob(int p0, java.io.InputStream p1) throws SQLException { real.updateBlob(p0, p1); }
  public void updateBlob(int p0, java.io.InputStream p1, long p2) throws SQLException { real.updateBlob(p0, p1, p2); }
  public void updateBlob(String p0, java.io.InputStream p1) throws SQLException { real.updateBlob(p0, p1); }
  public void updateBlob(String p0, java.io.InputStream p1, long p2) throws SQLException { real.updateBlob(p0, p1, p2); }
  public void updateCharacterStream(int p0, java.io.Reader p1) throws SQLException { real.updateCharacterStream(p0, p1); }
  public void updateCharacterStream(int p0, java.io.Reader p1, long p2) throws SQLException { real.updateCharacterStream(p0, p1, p2); }
  public void updateCharacterStream(String p0, java.io.Reader p1) throws SQLException { real.updateCharacterStream(p0, p1); }
  public void updateCharacterStream(String p0, java.io.Reader p1, long p2) throws SQLException { real.updateCharacterStream(p0, p1, p2); }
  public void updateClob(int p0, java.io.Reader p1) throws SQLException { real.updateClob(p0, p1); }
  public void updateClob(int p0, java.io.Reader p1, long p2) throws SQLException { real.updateClob(p0, p1, p2); }
  public void updateClob(String p0, java.io.Reader p1) throws SQLException { real.updateClob(p0, p1); }
  public void updateClob(String p0, java.io.Reader p1, long p2) throws SQLException { real.updateClob(p0, p1, p2); }
  public void updateNCharacterStream(int p0, java.io.Reader p1) throws SQLException { real.updateNCharacterStream(p0, p1); }
  public void updateNCharacterStream(int p0, java.io.Reader p1, long p2) throws SQLException { real.updateNCharacterStream(p0, p1, p2); }
  public void updateNCharacterStream(String p0, java.io.Reader p1) throws SQLException { real.updateNCharacterStream(p0, p1); }
  public void updateNCharacterStream(String p0, java.io.Reader p1, long p2) throws SQLException { real.updateNCharacterStream(p0, p1, p2); }
  public void updateNClob(int p0, java.io.Reader p1) throws SQLException { real.updateNClob(p0, p1); }
  public void updateNClob(int p0, java.io.Reader p1, long p2) throws SQLException { real.updateNClob(p0, p1, p2); }
  public void updateNClob(int p0, java.sql.NClob p1) throws SQLException { real.updateNClob(p0, p1); }
  public void updateNClob(String p0, java.io.Reader p1) throws SQLException { real.updateNClob(p0, p1); }
  public void updateNClob(String p0, java.io.Reader p1, long p2) throws SQLException { real.updateNClob(p0, p1, p2); }
  public void updateNClob(String p0, java.sql.NClob p1) throws SQLException { real.updateNClob(p0, p1); }
  public void updateNString(int p0, String p1) throws SQLException { real.updateNString(p0, p1); }
  public void updateNString(String p0, String p1) throws SQLException { real.updateNString(p0, p1); }
  public void updateRowId(int p0, java.sql.RowId p1) throws SQLException { real.updateRowId(p0, p1); }
  public void updateRowId(String p0, java.sql.RowId p1) throws SQLException { real.updateRowId(p0, p1); }
  public void updateSQLXML(int p0, java.sql.SQLXML p1) throws SQLException { real.updateSQLXML(p0, p1); }
  public void updateSQLXML(String p0, java.sql.SQLXML p1) throws SQLException { real.updateSQLXML(p0, p1); }
}
