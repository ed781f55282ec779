/*
 * Forwards action events from the "Run..." toolbar button to RMAUI.jButton1_actionPerformed on the
 * panel it was created with.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RMAUI_jButton1_actionAdapter implements ActionListener {
  RMAUI adaptee;

  RMAUI_jButton1_actionAdapter(RMAUI adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
