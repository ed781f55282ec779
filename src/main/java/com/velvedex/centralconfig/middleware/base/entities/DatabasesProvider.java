/*
 * Provider that lists databases. Both queries are the same fixed, sorted select on
 * catalog.databases and do not depend on the UDBL location. The applicable class is read from the
 * resource bundle.
 */
package com.velvedex.centralconfig.middleware.base.entities;

import com.velvedex.centralconfig.middleware.Provider;

import java.sql.ResultSet;
import java.util.ResourceBundle;

public class DatabasesProvider
 extends Provider {

  static ResourceBundle res = ResourceBundle.getBundle(
   "com.velvedex.centralconfig.middleware.base.entities.DatabasesProvider");

  /**
   * This initializer runs for each instance, so a missing applicableClass key makes construction
   * throw MissingResourceException.
   */
  String targetClass = res.getString("applicableClass");

  public DatabasesProvider() {
  }

  public ResultSet doNameQuery() {
    return null;
  }

  public ResultSet doTableDataQuery() {
    return null;
  }

  public String getNameQuery() {
    return "select DatabaseName from catalog.databases order by DatabaseName";
  }

  public String getTableDataQuery() {
    return "select DatabaseName from catalog.databases order by DatabaseName";
  }

  public String getApplicableClass() {
    return targetClass;
  }

}
