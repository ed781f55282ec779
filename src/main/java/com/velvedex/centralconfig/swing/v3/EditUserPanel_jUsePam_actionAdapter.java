/*
 * ActionListener bound to one EditUserPanel, passing each action event to that panel's
 * jUsePam_actionPerformed method.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;

class EditUserPanel_jUsePam_actionAdapter implements java.awt.event.ActionListener {
  EditUserPanel adaptee;

  EditUserPanel_jUsePam_actionAdapter(EditUserPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jUsePam_actionPerformed(e);
  }
}
