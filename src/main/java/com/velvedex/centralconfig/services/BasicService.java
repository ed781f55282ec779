/*
 * Keeps two independent flags, an on/off switch and an installed flag, as the Service and
 * PowerSwitch state that subclasses inherit. install sets the installed flag and reports it.
 */
package com.velvedex.centralconfig.services;

import java.io.Serializable;

/**
 *  BasicService.java Provides a generic super class for common services.
 */

public class BasicService implements Service, PowerSwitch, Serializable {
  boolean m_installed = false;
  boolean on = false;
  /**
   * Returned by getServiceName, and nothing in this class assigns it again.
   */
  String serviceName = "BasicService : ABSTRACT";


  public BasicService() {
  }

  public void setOn() {
    on = true;
  }

  public void setOff() {
    on = false;
  }

  public boolean isOn() {
    return on;
  }

  public String getServiceName() {
    return this.serviceName;
  }

  /**
   * Returns isInstalled right after setting the flag, so it gives true unless a subclass overrides
   * setInstalled or isInstalled.
   */
  public boolean install() {
    setInstalled(true);
    return isInstalled();
  }

  public boolean isInstalled() {
    return m_installed;
  }

  public void setInstalled(boolean _m_installed) {
    m_installed = _m_installed;
  }
}
