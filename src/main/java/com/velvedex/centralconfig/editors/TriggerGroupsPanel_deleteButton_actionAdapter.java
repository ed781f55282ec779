/*
 * Passes each action event from the delete button to deleteButton_actionPerformed on the
 * TriggerGroupsPanel given to its constructor.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TriggerGroupsPanel_deleteButton_actionAdapter implements
    ActionListener {
  TriggerGroupsPanel adaptee;
  TriggerGroupsPanel_deleteButton_actionAdapter(TriggerGroupsPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.deleteButton_actionPerformed(e);
  }
}
