/*
 * Forwards mouse clicks to CRFilePanel.filesTree_mouseClicked; the other MouseAdapter callbacks
 * stay no-ops.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CRFilePanel_filesTree_mouseAdapter extends MouseAdapter {
  CRFilePanel adaptee;

  CRFilePanel_filesTree_mouseAdapter(CRFilePanel adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e) {
    adaptee.filesTree_mouseClicked(e);
  }
}
