/*
 * Forwards the Close menu item's action to jMenuItem2_actionPerformed, which restores the frame
 * and then closes it.
 */
package com.velvedex.swing.plaf.basic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JmDesktopIconUI_jMenuItem2_actionAdapter
    implements ActionListener {
  JmDesktopIconUI adaptee;

  JmDesktopIconUI_jMenuItem2_actionAdapter(JmDesktopIconUI adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem2_actionPerformed(e);
  }
}
