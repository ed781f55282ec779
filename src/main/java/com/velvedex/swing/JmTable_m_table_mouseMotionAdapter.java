/*
 * Sends both mouse moves and mouse drags to their matching JmTable handlers, m_table_mouseMoved
 * and m_table_mouseDragged, holding the table in a private field.
 */
package com.velvedex.swing;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class JmTable_m_table_mouseMotionAdapter extends MouseMotionAdapter {
  private JmTable adaptee;
  JmTable_m_table_mouseMotionAdapter(JmTable adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseMoved(MouseEvent e) {
    adaptee.m_table_mouseMoved(e);
  }

  public void mouseDragged(MouseEvent e) {
    adaptee.m_table_mouseDragged(e);
  }
}
