/*
 * Forwards each action event unchanged to jSignal_actionPerformed on the EditSignalTriggerPanel it
 * was constructed with, adding no filtering or state.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;

  class EditSignalTriggerPanel_jSignal_actionAdapter implements java.awt.event.ActionListener {
    EditSignalTriggerPanel adaptee;

    EditSignalTriggerPanel_jSignal_actionAdapter(EditSignalTriggerPanel adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.jSignal_actionPerformed(e);
    }
  }
