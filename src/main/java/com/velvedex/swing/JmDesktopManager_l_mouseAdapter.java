/*
 * Relays only mouse-release events to the held JmDesktopManager's l_mouseReleased; other mouse
 * events fall to MouseAdapter's empty defaults.
 */
package com.velvedex.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class JmDesktopManager_l_mouseAdapter extends MouseAdapter {
  JmDesktopManager adaptee;

  JmDesktopManager_l_mouseAdapter(JmDesktopManager adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseReleased(MouseEvent e) {
    adaptee.l_mouseReleased(e);
  }
}
