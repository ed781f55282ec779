/*
 * Forwards action events from the "Import..." toolbar button to RMAUI.jButton2_actionPerformed on
 * the panel it was created with.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RMAUI_jButton2_actionAdapter implements ActionListener {
  RMAUI adaptee;

  RMAUI_jButton2_actionAdapter(RMAUI adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton2_actionPerformed(e);
  }
}
