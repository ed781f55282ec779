/*
 * Forwards the Restore menu item's action to jMenuItem1_actionPerformed, which takes the frame out
 * of its iconified state.
 */
package com.velvedex.swing.plaf.basic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JmDesktopIconUI_jMenuItem1_actionAdapter
    implements ActionListener {
  JmDesktopIconUI adaptee;

  JmDesktopIconUI_jMenuItem1_actionAdapter(JmDesktopIconUI adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem1_actionPerformed(e);
  }
}
