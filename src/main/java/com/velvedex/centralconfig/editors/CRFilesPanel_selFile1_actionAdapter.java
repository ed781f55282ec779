/*
 * Forwards each action event, unchanged, to the panel's selFile1_actionPerformed handler, keeping
 * no state besides the panel reference.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CRFilesPanel_selFile1_actionAdapter implements ActionListener {
  CRFilesPanel adaptee;

  CRFilesPanel_selFile1_actionAdapter(CRFilesPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.selFile1_actionPerformed(e);
  }
}
