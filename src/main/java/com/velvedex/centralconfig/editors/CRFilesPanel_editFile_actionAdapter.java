/*
 * Forwards each action event unchanged to CRFilesPanel.editFile_actionPerformed on the panel given
 * at construction.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CRFilesPanel_editFile_actionAdapter implements ActionListener {
  CRFilesPanel adaptee;

  CRFilesPanel_editFile_actionAdapter(CRFilesPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.editFile_actionPerformed(e);
  }
}
