/*
 * Forwards the Maximize menu item's action to jMenuItem3_actionPerformed, which restores the frame
 * and then maximizes it.
 */
package com.velvedex.swing.plaf.basic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JmDesktopIconUI_jMenuItem3_actionAdapter
    implements ActionListener {
  JmDesktopIconUI adaptee;

  JmDesktopIconUI_jMenuItem3_actionAdapter(JmDesktopIconUI adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem3_actionPerformed(e);
  }
}
