/*
 * Forwards the default-settings button's action events to the owning panel's
 * jButton1_actionPerformed, passing each event through unchanged.
 */
package com.velvedex.aen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AenMessageSettingsPanel_jButton1_actionAdapter implements ActionListener {
  private AenMessageSettingsPanel adaptee;

  AenMessageSettingsPanel_jButton1_actionAdapter(AenMessageSettingsPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
