/*
 * Forwards every action event it receives straight to newTriggerGroup_actionPerformed on the
 * EditSignalTriggerPanel given when the adapter was built.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;

  class EditSignalTriggerPanel_jButton2_actionAdapter implements java.awt.event.ActionListener {
    EditSignalTriggerPanel adaptee;

    EditSignalTriggerPanel_jButton2_actionAdapter(EditSignalTriggerPanel adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.newTriggerGroup_actionPerformed(e);
    }
  }
