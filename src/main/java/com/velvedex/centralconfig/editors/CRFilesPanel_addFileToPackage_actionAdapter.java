/*
 * Forwards each action event unchanged to CRFilesPanel.addFileToPackage_actionPerformed on the
 * panel given at construction.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CRFilesPanel_addFileToPackage_actionAdapter implements ActionListener {
  CRFilesPanel adaptee;

  CRFilesPanel_addFileToPackage_actionAdapter(CRFilesPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.addFileToPackage_actionPerformed(e);
  }
}
