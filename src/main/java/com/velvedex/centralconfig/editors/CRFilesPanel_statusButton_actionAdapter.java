/*
 * Forwards each action event unchanged to the panel's statusButton_actionPerformed handler.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CRFilesPanel_statusButton_actionAdapter implements ActionListener {
  CRFilesPanel adaptee;

  CRFilesPanel_statusButton_actionAdapter(CRFilesPanel adaptee) {
    this.adaptee = adaptee;
  }

  /**
   * A null adaptee makes this call throw NullPointerException.
   */
  public void actionPerformed(ActionEvent e) {
    adaptee.statusButton_actionPerformed(e);
  }
}
