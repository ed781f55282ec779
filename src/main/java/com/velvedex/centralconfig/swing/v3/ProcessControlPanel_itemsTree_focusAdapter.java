/*
 * Passes focus-gained and focus-lost events from the component it listens to on to
 * itemsTree_focusGained and itemsTree_focusLost of the given ProcessControlPanel.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ProcessControlPanel_itemsTree_focusAdapter extends FocusAdapter {
  ProcessControlPanel adaptee;

  ProcessControlPanel_itemsTree_focusAdapter(ProcessControlPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void focusGained(FocusEvent e) {
    adaptee.itemsTree_focusGained(e);
  }

  public void focusLost(FocusEvent e) {
    adaptee.itemsTree_focusLost(e);
  }
}
