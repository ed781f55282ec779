/*
 * Passes each mouse click on to the panel's filesTable_mouseClicked handler; other mouse events
 * fall to MouseAdapter's empty defaults.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CRFilesPanel_filesTable_mouseAdapter extends MouseAdapter {
  CRFilesPanel adaptee;

  CRFilesPanel_filesTable_mouseAdapter(CRFilesPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseClicked(MouseEvent e) {
    adaptee.filesTable_mouseClicked(e);
  }
}
