/*
 * Contract for a provider: a settable UDBL location, two query strings with matching result-set
 * methods, and the class name it applies to.
 */
package com.velvedex.centralconfig.middleware;

import com.velvedex.centralconfig.util.UDBL;

import java.sql.ResultSet;

public interface ProviderSupport {

  public UDBL getUDBL();

  public void setUDBL(UDBL udbl);

  public ResultSet doNameQuery();

  public ResultSet doTableDataQuery();

  public String getNameQuery();

  public String getTableDataQuery();

  public String getApplicableClass();
}
