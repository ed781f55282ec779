package com.velvedex.centralconfig.middleware.base.entities;

import com.velvedex.centralconfig.middleware.Provider;

import java.sql.ResultSet;
import java.util.ResourceBundle;

public class TablesProvider
 extends Provider {

  static ResourceBundle res = ResourceBundle.getBundle(
   "com.velvedex.centralconfig.middleware.base.entities.TablesProvider");

  /**
   * Lowercased, so the value may differ from the bundle text.
   */
  String targetClass = res.getString("applicableClass").toLowerCase();

  public TablesProvider() {}

  public ResultSet doNameQuery() {
    return null;
  }

  public ResultSet doTableDataQuery() {
    return null;
  }

  public String getNameQuery() {
    return res.getString("getNameQuery");
  }

  public String getTableDataQuery() {
    // Same database listing as DatabasesProvider, not a table list.
    return "select DatabaseName from catalog.databases order by DatabaseName";
  }

  public String getApplicableClass() {
    return targetClass;
  }

}
