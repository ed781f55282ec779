/*
 * Listener that passes each Cancel action event to
 * EditTriggerGroupPanel.cancelButton_actionPerformed, which fires an editor event and closes the
 * panel.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;

class EditTriggerGroupPanel_cancelButton_actionAdapter implements java.awt.event.ActionListener {
  EditTriggerGroupPanel adaptee;

  EditTriggerGroupPanel_cancelButton_actionAdapter(EditTriggerGroupPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cancelButton_actionPerformed(e);
  }
}
