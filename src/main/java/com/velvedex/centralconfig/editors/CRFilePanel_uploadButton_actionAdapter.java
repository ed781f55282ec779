/*
 * Forwards each action event unchanged to CRFilePanel.uploadButton_actionPerformed on the panel
 * given at construction.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CRFilePanel_uploadButton_actionAdapter implements ActionListener {
  CRFilePanel adaptee;

  CRFilePanel_uploadButton_actionAdapter(CRFilePanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.uploadButton_actionPerformed(e);
  }
}
