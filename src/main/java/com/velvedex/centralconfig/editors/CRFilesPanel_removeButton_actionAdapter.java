/*
 * Forwards each action event unchanged to the panel's removeButton_actionPerformed handler.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CRFilesPanel_removeButton_actionAdapter implements ActionListener {
  CRFilesPanel adaptee;

  /**
   * The reference is stored without a null check, so a null panel only fails on the first event.
   */
  CRFilesPanel_removeButton_actionAdapter(CRFilesPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.removeButton_actionPerformed(e);
  }
}
