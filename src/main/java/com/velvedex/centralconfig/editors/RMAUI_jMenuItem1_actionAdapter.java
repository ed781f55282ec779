/*
 * Forwards action events from the popup's Import item to RMAUI.jMenuItem1_actionPerformed on the
 * panel it was created with.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RMAUI_jMenuItem1_actionAdapter implements ActionListener {
  RMAUI adaptee;

  RMAUI_jMenuItem1_actionAdapter(RMAUI adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem1_actionPerformed(e);
  }
}
