/*
 * Reads the ObjectServer catalog tables that list databases, the tables in a database, and
 * primitive signals, using the connection held by the base class. Each query method selects a
 * fixed column list through DBInteractor and wraps the result in a MuseResultSet. Each name method
 * walks that result and collects one column's strings into a Vector. The column name constants
 * serve both as the select lists and as the labels used to read values back.
 */
package com.velvedex.objectserver;

import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.util.MuseResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class ObjectServerStructureData extends ObjectServerData {

  public static final String DATABASE_INFO_TABLE = "catalog.databases";
  public static final String DATABASE_INFO_NAME = "DatabaseName";
  public static final String DATABASE_INFO_NUM_OF_TABLES = "NumTables";
  public static final String DATABASE_INFO_IS_SYSTEM = "IsSystem";
  /**
   * Select list for getDatabases; getDatabaseNames reads only DATABASE_INFO_NAME from the result.
   */
  public static final String[] DATABASE_INFO_COLUMNS = {
      DATABASE_INFO_NAME, DATABASE_INFO_NUM_OF_TABLES, DATABASE_INFO_IS_SYSTEM};

  public static final String TABLE_INFO_TABLE = "catalog.tables";
  public static final String TABLE_INFO_TABLE_NAME = "TableName";
  public static final String TABLE_INFO_DATABASE_NAME = "DatabaseName";
  public static final String TABLE_INFO_STATUS = "Status";
  public static final String TABLE_INFO_NUM_OF_DEPENDANTS = "NumDependants";
  public static final String TABLE_INFO_TABLE_ID = "TableID";
  public static final String TABLE_INFO_TABLE_KIND = "TableKind";
  public static final String TABLE_INFO_STORAGE_KIND = "StorageKind";
  public static final String TABLE_INFO_SERVER_ID = "ServerID";
  /**
   * Select list for getTables; getTableNames reads only the table name column.
   */
  public static final String[] TABLE_INFO_COLUMNS = {
      TABLE_INFO_TABLE_NAME, TABLE_INFO_DATABASE_NAME, TABLE_INFO_STATUS,
      TABLE_INFO_NUM_OF_DEPENDANTS,TABLE_INFO_TABLE_ID, TABLE_INFO_TABLE_KIND,
      TABLE_INFO_STORAGE_KIND,TABLE_INFO_SERVER_ID};

  public static final String PRIMITIVE_SIGNAL_TABLE_NAME =
      "catalog.primitive_signals";

  public static final String PRIMITIVE_SIGNAL_NAME = "SignalName";
  public static final String PRIMITIVE_SIGNAL_IS_SYSTEM = "IsSystem";
  public static final String PRIMITIVE_SIGNAL_COMMENT = "CommentBlock";
  public static final String[] PRIMITIVE_SIGNAL_COLUMNS = {
      PRIMITIVE_SIGNAL_NAME, PRIMITIVE_SIGNAL_IS_SYSTEM,PRIMITIVE_SIGNAL_COMMENT};

  public ObjectServerStructureData() {
  }

  public ObjectServerStructureData(ObjectServerConnect aOSC, Connection dc  ) throws
      Exception {
    super(aOSC, dc);
  }

  /**
   *  The resultSet might become out of date.
   */
  public ResultSet getDatabases() throws SQLException {
    // An empty condition selects every row of catalog.databases.
    ResultSet tempRS = DBInteractor.querySingleTable(dbConn,
        DATABASE_INFO_TABLE, DATABASE_INFO_COLUMNS, "");
    return new MuseResultSet(tempRS);
  }

  /**
   * Returns names in result order; SQL errors are rethrown, while any other exception is printed
   * and null is returned.
   */
  public Vector getDatabaseNames() throws SQLException {
    try {
      Vector db_vectot = new Vector();
      ResultSet db_ResultSet = getDatabases();
      while (db_ResultSet.next()) {
        db_vectot.add(db_ResultSet.getString(DATABASE_INFO_NAME));
      }
      return db_vectot;
    } catch (SQLException sqle) {
      throw sqle;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * parameter sourceDB could come from this classes getDatabaseNames method.
   */
  public ResultSet getTables(String sourceDB) throws SQLException {
    // double any single quotes so the name stays inside the string literal
    String safeDB = (sourceDB == null) ? null : sourceDB.replace("'", "''");
    // Quotes in the name are doubled first, so ops'db becomes the condition
    // DatabaseName='ops''db';
    String conditionStr = TABLE_INFO_DATABASE_NAME + "=" + "'" + safeDB + "'" +
        ";";

    ResultSet tempRS = DBInteractor.querySingleTable(dbConn, TABLE_INFO_TABLE,
        TABLE_INFO_COLUMNS, conditionStr);
    return new MuseResultSet(tempRS);
  }

  /**
   * Unlike getDatabaseNames, this method lets every exception propagate to the caller.
   */
  public Vector getTableNames(String sourceDB) throws SQLException {
    Vector db_vectot = new Vector();
    ResultSet db_ResultSet = getTables(sourceDB);
    while (db_ResultSet.next()) {
      db_vectot.add(db_ResultSet.getString(TABLE_INFO_TABLE_NAME));
    }
    return db_vectot;
  }

  public ResultSet getSignals() throws SQLException {
    ResultSet tempRS = DBInteractor.querySingleTable(dbConn,
        PRIMITIVE_SIGNAL_TABLE_NAME, PRIMITIVE_SIGNAL_COLUMNS, "");
    return new MuseResultSet(tempRS);
  }

  public Vector getSignalNames() throws SQLException {
    Vector db_vectot = new Vector();
    ResultSet db_ResultSet = getSignals();
    while (db_ResultSet.next()) {
      db_vectot.add(db_ResultSet.getString(PRIMITIVE_SIGNAL_NAME));
    }
    return db_vectot;
  }

  /**
   * Exits at once with status 1 without querying anything.
   */
  public static void main(String[] args) {
    System.exit(1);
  }

}
