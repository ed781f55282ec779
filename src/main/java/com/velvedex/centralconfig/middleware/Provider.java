/*
 * Default ProviderSupport base that holds a UDBL location, returns null result sets and empty
 * query strings, and reports "*" as its applicable class.
 */
package com.velvedex.centralconfig.middleware;

import com.velvedex.centralconfig.util.UDBL;

import java.sql.ResultSet;

public class Provider
 implements ProviderSupport {

  UDBL location;
  String targetClass = "*";

  public UDBL getUDBL() {
    return location;
  }

  public void setUDBL(UDBL loc) {
    location = loc;
  }

  public ResultSet doNameQuery() {
    return null;
  }

  public ResultSet doTableDataQuery() {
    return null;
  }

  public String getNameQuery() {
    return "";
  }

  public String getTableDataQuery() {
    return "";
  }

  public String getApplicableClass() {
    return targetClass;
  }

  public Provider() {
    // A fresh UDBL keeps getUDBL non-null for subclasses that build queries from it, unless
    // setUDBL later stores null.
    location = new UDBL();

  }

}
