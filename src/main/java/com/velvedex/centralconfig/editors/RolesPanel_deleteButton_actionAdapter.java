/*
 * Forwards the delete button's action events unchanged to RolesPanel.deleteButton_actionPerformed,
 * keeping a reference to the panel it was built with.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RolesPanel_deleteButton_actionAdapter
  implements ActionListener {
  RolesPanel adaptee;

  RolesPanel_deleteButton_actionAdapter(RolesPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.deleteButton_actionPerformed(e);
  }
}
