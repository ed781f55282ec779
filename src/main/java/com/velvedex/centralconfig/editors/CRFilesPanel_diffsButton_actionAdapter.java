/*
 * Forwards each action event unchanged to CRFilesPanel.diffsButton_actionPerformed on the panel
 * given at construction.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CRFilesPanel_diffsButton_actionAdapter implements ActionListener {
  CRFilesPanel adaptee;

  CRFilesPanel_diffsButton_actionAdapter(CRFilesPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.diffsButton_actionPerformed(e);
  }
}
