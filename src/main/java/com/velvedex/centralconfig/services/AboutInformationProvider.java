/*
 * Declares one method that supplies about information as a raw Hashtable.
 */
package com.velvedex.centralconfig.services;

import java.util.Hashtable;

public interface AboutInformationProvider {
  public Hashtable getAboutInformation();
}
