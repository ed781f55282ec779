/*
 * Declares a class that has no fields and nothing but an empty public constructor.
 */
package com.velvedex.centralconfig.common;

public class DataType {
  public DataType() {
  }
}
