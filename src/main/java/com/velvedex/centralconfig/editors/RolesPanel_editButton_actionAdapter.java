/*
 * Forwards the edit button's action events to RolesPanel.editButton_actionPerformed, which opens
 * the editor on the first selected role.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RolesPanel_editButton_actionAdapter
  implements ActionListener {
  RolesPanel adaptee;

  RolesPanel_editButton_actionAdapter(RolesPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.editButton_actionPerformed(e);
  }
}
