/*
 * Adds typed put helpers, a display name and typed getters to NotifyingHashtable. The getters use
 * its containsKey and get, then a cast or a text parse. The name defaults to the runtime class
 * name followed by a counter shared by all instances.
 */
package com.velvedex.common.repository.util;

import com.velvedex.swing.JmDraggableNode;

import java.util.Vector;

/**
 * Getters return "" for a missing string key and null for a missing node, vector or table. A value
 * of another type throws ClassCastException; the numeric getters parse the value's text instead.
 */
public class TypedHashtable
        extends NotifyingHashtable {
  private String name = "";
  /**
   * Counts constructions across all instances, and both constructors increment it.
   */
  static int c = 0;

  public void list() {
    System.out.println(getName() + this.toString());
  }

  public TypedHashtable() {
    // Uses the count before the increment, so the first instance's name ends in "0". A subclass
    // gets its own class name because getClass returns the runtime type.
    this.setName(this.getClass().getName() + c++);
  }

  public TypedHashtable(String name) {
    // Named instances also advance the counter, so the next default name skips that number.
    c++;
    this.name = name;
  }

  public void putBoolean(String s, boolean b) {
    this.put(s, b);
  }

  public void putInteger(String s, Integer i) {
    this.put(s, i);
  }

  public void putLong(String s, Long l) {
    this.put(s, l);
  }

  public boolean isTrue(String s) {
    if (this.containsKey(s))
      return ((Boolean) this.get(s)).booleanValue();
    return false;
  }

  public JmDraggableNode getNode(String s) {
    if (this.containsKey(s))
      return (JmDraggableNode) this.get(s);
    return null;
  }

  public String getString(String s) {
    String st = "";

    if (this.containsKey(s))
      st = (String) this.get(s);

    return st;
  }

  public Integer getInteger(String s) {
    String st = "";

    if (this.containsKey(s))
      st = String.valueOf(this.get(s));

    // A missing key leaves st as "", which the Integer constructor rejects with
    // NumberFormatException, as in the other numeric getters. A stored Long 7 becomes "7" and
    // parses.
    return new Integer(st);
  }

  public int getIntegerValue(String s) {
    String st = "";

    if (this.containsKey(s))
      st = String.valueOf(this.get(s));

    return new Integer(st).intValue();
  }

  public Long getLong(String s) {
    String st = "";

    if (this.containsKey(s))
      st = String.valueOf(this.get(s));

    return new Long(st);
  }

  public long getLongValue(String s) {
    String st = "";

    if (this.containsKey(s))
      st = String.valueOf(this.get(s));

    return new Long(st).longValue();
  }

  public Vector getVector(String s) {
    Vector v = null;
    if (this.containsKey(s))
      v = (Vector) this.get(s);

    return v;
  }

  public TypedHashtable getTypedHashtable(String s) {
    TypedHashtable h = null;
    if (this.containsKey(s))
      h = (TypedHashtable) this.get(s);

    return h;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return this.name;
  }
}
