/*
 * Forwards the channel-name checkbox's action events to the owning settings panel's
 * includeChannelName_actionPerformed, passing each event through unchanged.
 */
package com.velvedex.aen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AenMessageSettingsPanel_includeChannelName_actionAdapter implements ActionListener {
  private AenMessageSettingsPanel adaptee;

  AenMessageSettingsPanel_includeChannelName_actionAdapter(AenMessageSettingsPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.includeChannelName_actionPerformed(e);
  }
}
