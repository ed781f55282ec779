/*
 * Passes mouse clicks on the table holder panel to
 * AenHistoricalView.tableHolderPanel_mouseClicked, holding the view given at construction.
 */
package com.velvedex.aen;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AenHistoricalView_tableHolderPanel_mouseAdapter extends
    MouseAdapter {
  private AenHistoricalView adaptee;

  AenHistoricalView_tableHolderPanel_mouseAdapter(
      AenHistoricalView adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseClicked(MouseEvent e) {
    adaptee.tableHolderPanel_mouseClicked(e);
  }
}
