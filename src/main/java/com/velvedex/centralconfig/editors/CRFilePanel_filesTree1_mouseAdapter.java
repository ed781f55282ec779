/*
 * Forwards mouse clicks, presses and releases to three matching CRFilePanel handlers; the other
 * MouseAdapter callbacks stay no-ops.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CRFilePanel_filesTree1_mouseAdapter extends MouseAdapter {
  CRFilePanel adaptee;

  CRFilePanel_filesTree1_mouseAdapter(CRFilePanel adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e) {
    adaptee.filesTree1_mouseClicked(e);
  }
  public void mousePressed(MouseEvent e) {
    adaptee.filesTree1_mousePressed(e);
  }
  public void mouseReleased(MouseEvent e) {
    adaptee.filesTree1_mouseReleased(e);
  }
}
