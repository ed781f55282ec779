/*
 * Forwards each action event unchanged to CRFilesPanel.commitButton_actionPerformed on the panel
 * given at construction.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CRFilesPanel_commitButton_actionAdapter implements ActionListener {
  CRFilesPanel adaptee;

  CRFilesPanel_commitButton_actionAdapter(CRFilesPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.commitButton_actionPerformed(e);
  }
}
