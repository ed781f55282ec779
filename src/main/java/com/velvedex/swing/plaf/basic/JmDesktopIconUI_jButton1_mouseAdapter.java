/*
 * Forwards mouse presses on jButton1 to jButton1_mousePressed, which restores the frame on a
 * double click.
 */
package com.velvedex.swing.plaf.basic;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class JmDesktopIconUI_jButton1_mouseAdapter
    extends MouseAdapter {
  JmDesktopIconUI adaptee;

  JmDesktopIconUI_jButton1_mouseAdapter(JmDesktopIconUI adaptee) {
    this.adaptee = adaptee;
  }

  public void mousePressed(MouseEvent e) {
    adaptee.jButton1_mousePressed(e);
  }
}
