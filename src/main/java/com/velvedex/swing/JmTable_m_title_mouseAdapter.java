/*
 * Delivers mouse releases to JmTable.m_title_mouseReleased; clicks, presses and other mouse events
 * use MouseAdapter's empty defaults.
 */
package com.velvedex.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class JmTable_m_title_mouseAdapter extends MouseAdapter {
  JmTable adaptee;
  JmTable_m_title_mouseAdapter(JmTable adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseReleased(MouseEvent e) {
    adaptee.m_title_mouseReleased(e);
  }
}
