/*
 * Passes table mouse presses to triggerGroupTable_mousePressed on the given panel; other mouse
 * events keep MouseAdapter's empty defaults.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TriggerGroupsPanel_triggerGroupTable_mouseAdapter
    extends MouseAdapter {
  TriggerGroupsPanel adaptee;
  TriggerGroupsPanel_triggerGroupTable_mouseAdapter(TriggerGroupsPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void mousePressed(MouseEvent e) {
    adaptee.triggerGroupTable_mousePressed(e);
  }
}
