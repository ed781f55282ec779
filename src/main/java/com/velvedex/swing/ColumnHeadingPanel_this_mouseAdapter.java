/*
 * Forwards mouse releases on the checkbox to the panel, where they may open the mode menu; other
 * mouse events are ignored.
 */
package com.velvedex.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ColumnHeadingPanel_this_mouseAdapter extends MouseAdapter {
  ColumnHeadingPanel adaptee;

  ColumnHeadingPanel_this_mouseAdapter(ColumnHeadingPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseReleased(MouseEvent e) {
    adaptee.this_mouseReleased(e);
  }
}
