/*
 * Holds the fields of a desktop message, set once by the constructor and public for reading.
 */
package com.velvedex.swing.events;

/**
 * A message between virtual desktops.
 * The target may be null.
 */
public class JmDesktopEvent {
  public Object target;
  public int id;
  public Object arg;

  public JmDesktopEvent(Object target, int id, Object arg) {
    this.target = target;
    this.id = id;
    this.arg = arg;
  }
}
