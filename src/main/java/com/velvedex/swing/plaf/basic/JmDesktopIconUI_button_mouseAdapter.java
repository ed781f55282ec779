/*
 * Forwards mouse presses on the desktop icon's button to button_mousePressed, which opens the
 * icon's popup menu.
 */
package com.velvedex.swing.plaf.basic;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class JmDesktopIconUI_button_mouseAdapter
    extends MouseAdapter {
  JmDesktopIconUI adaptee;

  JmDesktopIconUI_button_mouseAdapter(JmDesktopIconUI adaptee) {
    this.adaptee = adaptee;
  }

  public void mousePressed(MouseEvent e) {
    adaptee.button_mousePressed(e);
  }
}
