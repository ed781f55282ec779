/*
 * Passes each action event from the edit button to editButton_actionPerformed on the
 * TriggerGroupsPanel given to its constructor.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TriggerGroupsPanel_editButton_actionAdapter implements
    ActionListener {
  TriggerGroupsPanel adaptee;
  TriggerGroupsPanel_editButton_actionAdapter(TriggerGroupsPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.editButton_actionPerformed(e);
  }
}
