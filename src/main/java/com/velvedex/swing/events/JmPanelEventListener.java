/*
 * Receives every panel event in one method, whatever its id.
 */
package com.velvedex.swing.events;

public interface JmPanelEventListener {
  void panelEventFired(JmPanelEvent e);
}
