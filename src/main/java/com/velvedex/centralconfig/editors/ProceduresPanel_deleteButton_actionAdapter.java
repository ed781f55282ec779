/*
 * Forwards each action event to the panel's deleteButton_actionPerformed handler, keeping the
 * delete button wiring out of the panel itself.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProceduresPanel_deleteButton_actionAdapter
    implements ActionListener {
  ProceduresPanel adaptee;

  ProceduresPanel_deleteButton_actionAdapter(ProceduresPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.deleteButton_actionPerformed(e);
  }
}
