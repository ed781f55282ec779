/*
 * Forwards mouse clicks to CRFilesPanel.dirsTree_mouseClicked; the other MouseAdapter callbacks
 * stay no-ops.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CRFilesPanel_dirsTree_mouseAdapter extends MouseAdapter {
  CRFilesPanel adaptee;

  CRFilesPanel_dirsTree_mouseAdapter(CRFilesPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e) {
    adaptee.dirsTree_mouseClicked(e);
  }
}
