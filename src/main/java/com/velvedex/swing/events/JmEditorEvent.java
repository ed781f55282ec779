/*
 * Bundles the three public fields of an editor event, all filled in by the constructor and read
 * directly by listeners.
 */
package com.velvedex.swing.events;

/**
 * An editor event: an editor added, changed or removed an object (id), passed as arg.
 * The target may be null.
 */
public class JmEditorEvent {
  public Object target;
  public int id;
  public Object arg;

  public JmEditorEvent(Object target, int id, Object arg) {
    this.target = target;
    this.id = id;
    this.arg = arg;
  }
}
