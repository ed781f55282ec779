/*
 * Delegates every cancel action event to cancelButton_actionPerformed on the
 * EditTemporalTriggerPanel passed to the constructor; the same panel reference is used for all
 * events.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;

  class EditTemporalTriggerPanel_cancelButton_actionAdapter implements java.awt.event.ActionListener {
    EditTemporalTriggerPanel adaptee;

    EditTemporalTriggerPanel_cancelButton_actionAdapter(EditTemporalTriggerPanel
                                                        adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.cancelButton_actionPerformed(e);
    }
  }
