/*
 * Provider for the list of tables. The name query text and the lowercased applicable class come
 * from a resource bundle, and the data query reuses the name query.
 */
package com.velvedex.centralconfig.middleware.base.entities;

import com.velvedex.centralconfig.middleware.Provider;

import java.sql.ResultSet;
import java.util.ResourceBundle;

public class TablesProvider
 extends Provider {

  static ResourceBundle res = ResourceBundle.getBundle(
   "com.velvedex.centralconfig.middleware.base.entities.TablesProvider");

  String targetClass = res.getString("applicableClass").toLowerCase();

  public TablesProvider() {}

  public ResultSet doNameQuery() {
    return null;
  }

  public ResultSet doTableDataQuery() {
    return null;
  }

  public String getNameQuery() {
    // Returned exactly as read from the bundle, without the lowercasing that TableProvider
    // applies.
    return res.getString("getNameQuery");
  }

  public String getTableDataQuery() {
    // The bundle has no getTableDataQuery entry; the table data is the same list of table names.
    return getNameQuery();
  }

  public String getApplicableClass() {
    return targetClass;
  }

}
