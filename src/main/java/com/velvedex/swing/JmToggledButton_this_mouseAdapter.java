/*
 * Relays enter, exit, press and release events from a JmToggledButton to its handlers, which
 * switch its border between the empty, etched and lowered states.
 */
package com.velvedex.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class JmToggledButton_this_mouseAdapter extends MouseAdapter {
  JmToggledButton adaptee;

  JmToggledButton_this_mouseAdapter(JmToggledButton adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseEntered(MouseEvent e) {
    adaptee.this_mouseEntered(e);
  }
  public void mouseExited(MouseEvent e) {
    adaptee.this_mouseExited(e);
  }
  public void mouseReleased(MouseEvent e) {
    adaptee.this_mouseReleased(e);
  }
  public void mousePressed(MouseEvent e) {
    adaptee.this_mousePressed(e);
  }
}
