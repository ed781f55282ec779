/*
 * Relays only mouse-press events to the held JmDesktop's this_mousePressed; other mouse events use
 * MouseAdapter's empty defaults.
 */
package com.velvedex.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class JmDesktop_this_mouseAdapter extends MouseAdapter {
  JmDesktop adaptee;

  JmDesktop_this_mouseAdapter(JmDesktop adaptee) {
    this.adaptee = adaptee;
  }

  public void mousePressed(MouseEvent e) {
    adaptee.this_mousePressed(e);
  }
}
