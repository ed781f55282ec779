/*
 * Forwards action events from the popup's Run item to RMAUI.jMenuItem2_actionPerformed on the
 * panel it was created with.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RMAUI_jMenuItem2_actionAdapter implements ActionListener {
  RMAUI adaptee;

  RMAUI_jMenuItem2_actionAdapter(RMAUI adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem2_actionPerformed(e);
  }
}
