/*
 * Forwards the add button's action events to RolesPanel.addButton_actionPerformed, which opens the
 * modal dialog that creates a new role.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RolesPanel_addButton_actionAdapter
  implements ActionListener {
  RolesPanel adaptee;

  RolesPanel_addButton_actionAdapter(RolesPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.addButton_actionPerformed(e);
  }
}
