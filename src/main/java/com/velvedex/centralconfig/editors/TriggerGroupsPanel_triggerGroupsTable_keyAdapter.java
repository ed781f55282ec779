/*
 * Passes table key releases to triggerGroupsTable_keyReleased on the given panel; other key events
 * keep KeyAdapter's empty defaults.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TriggerGroupsPanel_triggerGroupsTable_keyAdapter
    extends KeyAdapter {
  TriggerGroupsPanel adaptee;
  TriggerGroupsPanel_triggerGroupsTable_keyAdapter(TriggerGroupsPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void keyReleased(KeyEvent e) {
    adaptee.triggerGroupsTable_keyReleased(e);
  }
}
