/*
 * Forwards each add button action event to addButton_actionPerformed on the UserSignalsPanel it
 * was built with, which opens the new-signal dialog.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserSignalsPanel_addButton_actionAdapter implements ActionListener {
  UserSignalsPanel adaptee;

  UserSignalsPanel_addButton_actionAdapter(UserSignalsPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.addButton_actionPerformed(e);
  }
}
