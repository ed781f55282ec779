/*
 * Passes each OK action event to okButton_actionPerformed on the EditTemporalTriggerPanel given at
 * construction; the adapter itself does nothing else.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;

  class EditTemporalTriggerPanel_okButton_actionAdapter implements java.awt.event.ActionListener {
    EditTemporalTriggerPanel adaptee;

    EditTemporalTriggerPanel_okButton_actionAdapter(EditTemporalTriggerPanel
        adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.okButton_actionPerformed(e);
    }
  }
