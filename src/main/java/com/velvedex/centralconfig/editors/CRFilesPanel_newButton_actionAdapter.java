/*
 * Forwards each action event, unchanged, to the panel's newButton_actionPerformed handler, keeping
 * no state besides the panel reference.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CRFilesPanel_newButton_actionAdapter implements ActionListener {
  CRFilesPanel adaptee;

  CRFilesPanel_newButton_actionAdapter(CRFilesPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.newButton_actionPerformed(e);
  }
}
