/*
 * Declares a class with only an empty public constructor and no state.
 */
package com.velvedex.centralconfig.common;

public class ConfigAttrDefinition {
  public ConfigAttrDefinition() {
  }
}
