/*
 * Forwards each action event, unchanged, to the panel's vdiff_actionPerformed handler, keeping no
 * state besides the panel reference.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CRFilesPanel_vdiff_actionAdapter implements ActionListener {
  CRFilesPanel adaptee;

  CRFilesPanel_vdiff_actionAdapter(CRFilesPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.vdiff_actionPerformed(e);
  }
}
