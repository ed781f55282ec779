/*
 * Declares an empty public class with only a no-argument constructor.
 */
package com.velvedex.centralconfig.services;

public class BasicLoginCriteriaPanel {
  public BasicLoginCriteriaPanel() {
  }
}
