/*
 * Forwards combo item events to BuildPermissionListPanel.jObjectTypeCombo_itemStateChanged, which
 * reloads available objects for a newly selected type.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class BuildPermissionListPanel_jObjectTypeCombo_itemAdapter implements ItemListener {
  BuildPermissionListPanel adaptee;

  BuildPermissionListPanel_jObjectTypeCombo_itemAdapter(BuildPermissionListPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void itemStateChanged(ItemEvent e) {
    adaptee.jObjectTypeCombo_itemStateChanged(e);
  }
}
