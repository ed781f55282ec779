/*
 * Listener that passes every action event straight to the panel's editButton1_actionPerformed, so
 * the handler logic stays in the panel.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProceduresPanel_editButton1_actionAdapter
    implements ActionListener {
  ProceduresPanel adaptee;

  ProceduresPanel_editButton1_actionAdapter(ProceduresPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.editButton1_actionPerformed(e);
  }
}
