/*
 * Forwards each action event unchanged to the panel's historyButton_actionPerformed handler.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CRFilesPanel_historyButton_actionAdapter implements ActionListener {
  CRFilesPanel adaptee;

  CRFilesPanel_historyButton_actionAdapter(CRFilesPanel adaptee) {
    this.adaptee = adaptee;
  }

  /**
   * A null adaptee makes this call throw NullPointerException.
   */
  public void actionPerformed(ActionEvent e) {
    adaptee.historyButton_actionPerformed(e);
  }
}
