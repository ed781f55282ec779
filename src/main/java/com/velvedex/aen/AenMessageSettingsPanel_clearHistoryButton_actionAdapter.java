/*
 * Forwards the clear-history button's action events to the owning settings panel's
 * clearHistoryButton_actionPerformed, passing each event through unchanged.
 */
package com.velvedex.aen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AenMessageSettingsPanel_clearHistoryButton_actionAdapter implements ActionListener {
  private AenMessageSettingsPanel adaptee;

  AenMessageSettingsPanel_clearHistoryButton_actionAdapter(AenMessageSettingsPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.clearHistoryButton_actionPerformed(e);
  }
}
