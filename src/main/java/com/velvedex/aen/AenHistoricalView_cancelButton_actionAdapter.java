/*
 * Passes cancel button action events to AenHistoricalView.cancelButton_actionPerformed, holding
 * the view given at construction.
 */
package com.velvedex.aen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AenHistoricalView_cancelButton_actionAdapter
    implements ActionListener {
  private AenHistoricalView adaptee;

  AenHistoricalView_cancelButton_actionAdapter(AenHistoricalView adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.cancelButton_actionPerformed(e);
  }
}
