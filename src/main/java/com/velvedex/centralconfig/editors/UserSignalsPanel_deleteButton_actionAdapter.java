/*
 * Forwards each delete button action event to deleteButton_actionPerformed on the UserSignalsPanel
 * passed to its constructor.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserSignalsPanel_deleteButton_actionAdapter implements ActionListener {
  UserSignalsPanel adaptee;

  UserSignalsPanel_deleteButton_actionAdapter(UserSignalsPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.deleteButton_actionPerformed(e);
  }
}
