/*
 * Forwards each action event, unchanged, to the panel's selFile0_actionPerformed handler, keeping
 * no state besides the panel reference.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CRFilesPanel_selFile0_actionAdapter implements ActionListener {
  CRFilesPanel adaptee;

  CRFilesPanel_selFile0_actionAdapter(CRFilesPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.selFile0_actionPerformed(e);
  }
}
