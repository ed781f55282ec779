/*
 * Forwards drag events from the component it listens to into JmTable.mouseMotion; plain mouse
 * moves are received and ignored.
 */
package com.velvedex.swing;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

class JmTable_MouseMotion_actionAdapter implements MouseMotionListener {
  JmTable adaptee;

  JmTable_MouseMotion_actionAdapter(JmTable adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseDragged(MouseEvent e) {
    adaptee.mouseMotion(e);
  }

  public void mouseMoved(MouseEvent e) {
  }
}
