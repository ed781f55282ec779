/*
 * ActionListener bound to one EditUserPanel that passes each action event to that panel's
 * jChangePassword_actionPerformed method.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;

class EditUserPanel_jChangePassword_actionAdapter implements java.awt.event.ActionListener {
  EditUserPanel adaptee;

  EditUserPanel_jChangePassword_actionAdapter(EditUserPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jChangePassword_actionPerformed(e);
  }
}
