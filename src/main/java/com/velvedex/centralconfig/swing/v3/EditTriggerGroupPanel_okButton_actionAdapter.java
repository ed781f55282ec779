/*
 * Listener that passes each OK action event to EditTriggerGroupPanel.okButton_actionPerformed,
 * which validates the name and saves the trigger group.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;

class EditTriggerGroupPanel_okButton_actionAdapter implements java.awt.event.ActionListener {
  EditTriggerGroupPanel adaptee;

  EditTriggerGroupPanel_okButton_actionAdapter(EditTriggerGroupPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.okButton_actionPerformed(e);
  }
}
