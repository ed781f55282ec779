/*
 * Passes each action event from the add button to addButton_actionPerformed on the
 * TriggerGroupsPanel given to its constructor.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TriggerGroupsPanel_addButton_actionAdapter implements
    ActionListener {
  TriggerGroupsPanel adaptee;
  TriggerGroupsPanel_addButton_actionAdapter(TriggerGroupsPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.addButton_actionPerformed(e);
  }
}
