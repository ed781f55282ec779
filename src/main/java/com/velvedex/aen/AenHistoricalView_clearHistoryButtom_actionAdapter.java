/*
 * Passes clear-history button action events to
 * AenHistoricalView.clearHistoryButtom_actionPerformed, holding the view given at construction.
 */
package com.velvedex.aen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AenHistoricalView_clearHistoryButtom_actionAdapter
    implements ActionListener {
  private AenHistoricalView adaptee;

  AenHistoricalView_clearHistoryButtom_actionAdapter(
      AenHistoricalView adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.clearHistoryButtom_actionPerformed(e);
  }
}
