/*
 * Forwards mouse releases on a JmToggleButton to its this_mouseReleased handler, which fires on
 * single clicks.
 */
package com.velvedex.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class JmToggleButton_this_mouseAdapter extends MouseAdapter {
  JmToggleButton adaptee;

  JmToggleButton_this_mouseAdapter(JmToggleButton adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseReleased(MouseEvent e) {
    adaptee.this_mouseReleased(e);
  }
}
