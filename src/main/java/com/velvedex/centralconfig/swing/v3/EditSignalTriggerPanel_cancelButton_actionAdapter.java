/*
 * Passes each cancel action event unchanged to cancelButton_actionPerformed on the
 * EditSignalTriggerPanel supplied at construction, keeping no state of its own.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;

  class EditSignalTriggerPanel_cancelButton_actionAdapter implements java.awt.event.ActionListener {
    EditSignalTriggerPanel adaptee;

    EditSignalTriggerPanel_cancelButton_actionAdapter(EditSignalTriggerPanel adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.cancelButton_actionPerformed(e);
    }
  }
