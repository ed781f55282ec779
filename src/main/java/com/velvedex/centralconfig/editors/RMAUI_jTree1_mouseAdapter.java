/*
 * Forwards mouse-release events on the agent tree to RMAUI.jTree1_mouseReleased; all other mouse
 * events use MouseAdapter's empty defaults.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RMAUI_jTree1_mouseAdapter extends MouseAdapter {
  RMAUI adaptee;

  RMAUI_jTree1_mouseAdapter(RMAUI adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseReleased(MouseEvent e) {
    adaptee.jTree1_mouseReleased(e);
  }
}
