/*
 * Receives panel events split into a show and a hide method.
 */
package com.velvedex.swing.events;

public interface JmPanelListener {
  void uiPanelShow(JmPanelEvent e);

  void uiPanelHide(JmPanelEvent e);
}
