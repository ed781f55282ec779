/*
 * Forwards each click of the info panel's More... button to jButton1_actionPerformed on the panel
 * given at construction.
 */
package com.velvedex.aen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AenInfoPanel_jButton1_actionAdapter
    implements ActionListener {
  private AenInfoPanel adaptee;

  AenInfoPanel_jButton1_actionAdapter(AenInfoPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
