/*
 * Bundles a panel event's target, id and argument as public fields, all filled in by the
 * constructor.
 */
package com.velvedex.swing.events;

/**
 * A panel event: a panel is shown or hidden, or a dialog button was pressed (id).
 * The target may be null.
 */
public class JmPanelEvent {
  public Object target;
  public int id;
  public Object arg;

  public JmPanelEvent(Object target, int id, Object arg) {
    this.target = target;
    this.id = id;
    this.arg = arg;
  }
}
