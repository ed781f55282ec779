/*
 * Provider that lists stores. The name query comes from a resource bundle, and the table data
 * query is a fixed select of store name and kind from catalog.stores.
 */
package com.velvedex.centralconfig.middleware.base.entities;

import com.velvedex.centralconfig.middleware.Provider;

import java.sql.ResultSet;
import java.util.ResourceBundle;

public class StoresProvider
 extends Provider {

  static ResourceBundle res = ResourceBundle.getBundle(
   "com.velvedex.centralconfig.middleware.base.entities.StoresProvider");

  /**
   * Lowercased here, so callers comparing against it must use lowercase names.
   */
  String targetClass = res.getString("applicableClass").toLowerCase();

  public StoresProvider() {}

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
    return "Select StoreName , StorageKind from catalog.stores";
  }

  public String getApplicableClass() {
    return targetClass;
  }

}
