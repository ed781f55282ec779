/*
 * Forwards each edit button action event to editButton_actionPerformed on its UserSignalsPanel,
 * which edits the first selected signal row.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserSignalsPanel_editButton_actionAdapter implements ActionListener {
  UserSignalsPanel adaptee;

  UserSignalsPanel_editButton_actionAdapter(UserSignalsPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.editButton_actionPerformed(e);
  }
}
