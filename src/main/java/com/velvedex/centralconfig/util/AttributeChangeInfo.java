/*
 * Serializable record of one attribute change: its name, owner, and old and new values, set once
 * in the constructor and only read afterwards. toString gives "name: old -> new", for example
 * "size: 1 -> 2", and prints null values as "null".
 */
package com.velvedex.centralconfig.util;

import java.io.Serializable;

public class AttributeChangeInfo
    implements Serializable {

  String name;
  Object owner;
  Object oldValue;
  Object newValue;

  public AttributeChangeInfo(String name, Object owner, Object oldValue,
                             Object newValue) {
    this.name = name;
    this.owner = owner;
    this.oldValue = oldValue;
    this.newValue = newValue;
  }

  public String getName() {
    return name;
  }

  public Object getOwner() {
    return owner;
  }

  public Object getNewValue() {
    return newValue;
  }

  public Object getOldValue() {
    return oldValue;
  }

  public String toString() {

    return name + ": " + oldValue + " -> " + newValue;

  }
}
