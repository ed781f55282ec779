/*
 * Creates, drops and validates object server databases over the connection held by
 * ObjectServerData. addDatabase and removeDatabase send create or drop statements, treat a
 * negative update count as failure, log that to the system logger and report success to the audit
 * log. validateAdd first applies the local naming rules in validateDatabaseName and only then asks
 * catalog.databases whether the name is taken, returning a user-facing message or null when the
 * name can be used.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DatabasesData extends ObjectServerData {

  protected MenuDefinitionsData menuDefs;

  public DatabasesData() {
  }

  public DatabasesData(ObjectServerConnect osc, Connection conn) throws Exception{
    super(osc, conn);
  }

  /**
   * Add a new database to the object server.
   *
   * @param databaseName Name of the database to add.
   * @return <CODE>true</CODE> if successfully added,
   *         <CODE>false</CODE> otherwise.
   */
  public boolean addDatabase(String databaseName) throws SQLException {
    // The name is escaped before use, and a negative update count is the only outcome treated as
    // failure; zero and positive counts both count as success.
    String tmpSql = "create database " + DBInteractor.escapeForOS(databaseName);
    int ret = DBInteractor.executeUpdate(dbConn, tmpSql);

    if (ret < 0) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "DatabasesData",
                                                 "getDatabase: failed to add database " +
                                                 DBInteractor.escapeForOS(databaseName) + ".  Cause unknown.");
      return false;
    } else {
      logAuditMessage("Added database: " + databaseName);
      return true;
    }
  }

  /**
   * Remove a database from the object server.
   *
   * @param databaseName Name of the database to remove.
   * @return <CODE>true</CODE> if successfully removed,
   *         <CODE>false</CODE> otherwise.
   */
  public boolean removeDatabase(String databaseName) throws SQLException {
    String tmpSql = "drop database " + DBInteractor.escapeForOS(databaseName);
    // Same failure rule as addDatabase: only a negative count returns false.
    int ret = DBInteractor.executeUpdate(dbConn, tmpSql);

    if (ret < 0) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "DatabasesData",
                                                 "removeDatabase: failed to remove database: " + databaseName);
      return false;
    } else {
      logAuditMessage("Removed database: " + databaseName);
      return true;
    }
  }

  /**
   * Format rules run first, so the catalog is queried only for a well-formed name; a null result
   * set is reported as a failed contact and any matching row as a duplicate.
   */
  public String validateAdd(String databaseName) throws SQLException {
    String validateName = validateDatabaseName(databaseName);

    if (validateName != null) {
      return validateName;
    }

    String[] databases = {"DatabaseName"};
    ResultSet tmpResultSet = null;
    String whereClause = "DatabaseName = '" +
                         DBInteractor.escapeForOS(databaseName) + "'";

    tmpResultSet = DBInteractor.querySingleTable(dbConn, "catalog.databases", databases,
                                                 whereClause);

    String returnValue = null;

    if (tmpResultSet == null) {
      returnValue = "Failed to contact ObjectServer.";
    } else if (tmpResultSet.next() == true) {
      returnValue = "A database with this name already exists.  Please enter a unique name.";
    }

    DBInteractor.closeResultSet(tmpResultSet);

    return returnValue;
  }

  /**
   * Checks in order: non-empty, at most 40 characters, a letter first, then only letters, digits
   * or code 95, the underscore named in the message. For example 1db fails the third check while
   * my_db2 passes all four; Character.isLetter and isLetterOrDigit also accept non-ASCII letters
   * and digits.
   */
  public String validateDatabaseName(String databaseName) {
    if (databaseName.length() == 0) {
      return "A name for the database must be entered.";
    }

    if (databaseName.length() > 40) {
      return "Database names may not be more than 40 characters long.";
    }

    if (!Character.isLetter(databaseName.charAt(0))) {
      return "Database names must start with a letter.";
    }


    for (int n = 0; n < databaseName.length(); n++) {
      char tmpc = databaseName.charAt(n);

      if (!Character.isLetterOrDigit(tmpc) && tmpc != 95) {
        return "Database names can only contain letters or numbers or under-score characters.";
      }
    }

    return null;
  }
}
