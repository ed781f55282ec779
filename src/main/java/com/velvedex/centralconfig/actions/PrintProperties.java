/*
 * Holds a single int constant, LAYOUT, set to 1, and has no state.
 */
package com.velvedex.centralconfig.actions;

public class PrintProperties {
  public PrintProperties() {
  }

  public static final int LAYOUT = 1;

}
