/*
 * Exposes a single version string; what it names is left to each implementer.
 */
package com.velvedex.common.repository;

public interface Version {

  public String getVersion();
}
