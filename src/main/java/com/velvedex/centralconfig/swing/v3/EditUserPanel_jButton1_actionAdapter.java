/*
 * ActionListener bound to one EditUserPanel that passes each action event to that panel's
 * addGroupButton_actionPerformed method.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;

class EditUserPanel_jButton1_actionAdapter implements java.awt.event.ActionListener {
  EditUserPanel adaptee;

  EditUserPanel_jButton1_actionAdapter(EditUserPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.addGroupButton_actionPerformed(e);
  }
}
