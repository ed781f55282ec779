/*
 * Provider for the column details of one table. The data query reads catalog.columns filtered by
 * the UDBL database and name, while the name query and applicable class come from a resource
 * bundle.
 */
package com.velvedex.centralconfig.middleware.base.entities;

import com.velvedex.centralconfig.middleware.Provider;

import java.sql.ResultSet;
import java.util.ResourceBundle;

public class ColumnDetailProvider
 extends Provider {

  static int count = 0;

  /**
   * Loaded once when the class initializes, so a missing bundle stops the class from loading at
   * all.
   */
  static ResourceBundle res = ResourceBundle.getBundle(
   "com.velvedex.centralconfig.middleware.base.entities.ColumnDetailProvider");

  /**
   * Hides Provider.targetClass, so getApplicableClass must be overridden to return this value.
   */
  String targetClass = res.getString("applicableClass");

  public ColumnDetailProvider() {
  }

  public ResultSet doNameQuery() {
    return null;
  }

  public ResultSet doTableDataQuery() {
    return null;
  }

  public String getNameQuery() {
    return ( res.getString("getNameQuery")).toLowerCase();
  }

  public String getTableDataQuery() {
    return "select  ColumnName , DataType , Length , IsPrimaryKey " +
     "  from " +
     "    catalog.columns where DatabaseName = '" +
     escapeLiteral(getUDBL().getDatabase()) + "' " +
     " and TableName = '" + escapeLiteral(getUDBL().getName()) + "'";
  }

  private static String escapeLiteral(String value) {
    // Doubles each single quote so the value stays inside the literal, as O'Neil becomes O''Neil.
    // A null passes through and concatenates as "null".
    return value == null ? null : value.replace("'", "''");
  }

  public String getApplicableClass() {
    return targetClass;
  }

}
