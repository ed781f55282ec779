/*
 * Forwards each action event unchanged to newTriggerGroupButton_actionPerformed on the
 * EditTemporalTriggerPanel supplied at construction; sharing the package allows that handler to be
 * package-visible.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;

  class EditTemporalTriggerPanel_jButton1_actionAdapter implements java.awt.event.ActionListener {
    EditTemporalTriggerPanel adaptee;

    EditTemporalTriggerPanel_jButton1_actionAdapter(EditTemporalTriggerPanel
                                                    adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.newTriggerGroupButton_actionPerformed(e);
    }
  }
