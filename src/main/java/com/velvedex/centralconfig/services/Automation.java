/*
 * Wraps a lazily created java.awt.Robot behind the Service install contract, where installing only
 * sets a flag.
 */
package com.velvedex.centralconfig.services;

import java.awt.Robot;

public class Automation implements Service {
  Robot robby;
  boolean m_installed = false;

  public Automation() {
  }

  public String getServiceName() {
    return "Automation : class";
  }

  public Robot getRobot() {
    // If Robot construction throws, the exception is dropped and null is returned, and the next
    // call tries again.
    if (robby == null)
      try {
        robby = new Robot();
      } catch (Exception e) {
      }
    return robby;
  }

  public boolean install() {
    setInstalled(true);
    return isInstalled();
  }

  public boolean isInstalled() {
    return m_installed;
  }

  public void setInstalled(boolean b) {
    m_installed = b;
  }

  /**
   * Starts the application.
   * @param args an array of command-line arguments
   */
  public static void main(String[] args) {
    Automation autoy = new Automation();
  }
}
