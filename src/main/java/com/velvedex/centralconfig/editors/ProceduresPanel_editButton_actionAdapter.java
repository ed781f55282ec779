/*
 * Forwards each action event to the panel's editButton_actionPerformed handler, keeping the edit
 * button wiring out of the panel class itself.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProceduresPanel_editButton_actionAdapter
    implements ActionListener {
  ProceduresPanel adaptee;

  ProceduresPanel_editButton_actionAdapter(ProceduresPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.editButton_actionPerformed(e);
  }
}
