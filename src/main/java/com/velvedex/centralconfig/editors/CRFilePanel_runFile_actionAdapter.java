/*
 * Forwards each action event unchanged to CRFilePanel.runFile_actionPerformed on the panel given
 * at construction.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CRFilePanel_runFile_actionAdapter implements ActionListener {
  CRFilePanel adaptee;

  CRFilePanel_runFile_actionAdapter(CRFilePanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.runFile_actionPerformed(e);
  }
}
