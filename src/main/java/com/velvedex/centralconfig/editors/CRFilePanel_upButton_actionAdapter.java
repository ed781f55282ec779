/*
 * Forwards each action event unchanged to CRFilePanel.upButton_actionPerformed on the panel given
 * at construction.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CRFilePanel_upButton_actionAdapter implements ActionListener {
  CRFilePanel adaptee;

  CRFilePanel_upButton_actionAdapter(CRFilePanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.upButton_actionPerformed(e);
  }
}
