/*
 * Provider for one table's rows. The data query selects all columns from database.name taken from
 * the UDBL, and the name query comes from the bundle.
 */
package com.velvedex.centralconfig.middleware.base.entities;

import com.velvedex.centralconfig.middleware.Provider;

import java.sql.ResultSet;
import java.util.ResourceBundle;

public class TableProvider
 extends Provider {

  static int count = 0;

  static ResourceBundle res = ResourceBundle.getBundle(
   "com.velvedex.centralconfig.middleware.base.entities.TableProvider");

  /**
   * Kept as read from the bundle, unlike the lowercased value in StoresProvider and
   * TablesProvider.
   */
  String targetClass = res.getString("applicableClass");

  public TableProvider() {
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
    // For example, database Sales and name Orders give "select  *  from sales.orders". Lowercasing
    // applies to the whole query, identifiers included.
    return new StringBuilder().append("select ").append(" * ").append(" from ").
     append(getUDBL().getDatabase()).append(".").append(getUDBL() .getName()).
     append("").toString().toLowerCase();
  }

  public String getApplicableClass() {
    return targetClass;
  }

}
