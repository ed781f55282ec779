/*
 * STAND-IN: the client of the licence server (System properties "license" =
 * port@host and "license.retries"). No licence server can be had, so this
 * stand-in always refuses: isLicensed() returns false for every feature.
 */
package com.velvedex.centralconfig.services;

public class LicenseService
{
  public LicenseService()
  {
  }

  public boolean isLicensed(String feature, String version)
  {
    return false;
  }
}
