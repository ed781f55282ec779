/*
 * Passes OK action events to okButton_actionPerformed on the held EditSignalTriggerPanel; the
 * adapter only delegates and does nothing after the call.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;

  class EditSignalTriggerPanel_okButton_actionAdapter implements java.awt.event.ActionListener {
    EditSignalTriggerPanel adaptee;

    EditSignalTriggerPanel_okButton_actionAdapter(EditSignalTriggerPanel adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.okButton_actionPerformed(e);
    }
  }
