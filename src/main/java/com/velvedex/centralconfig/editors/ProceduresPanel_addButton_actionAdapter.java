/*
 * Listener that passes every action event straight to the panel's addButton_actionPerformed, so
 * the handler logic stays in the panel.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProceduresPanel_addButton_actionAdapter
    implements ActionListener {
  ProceduresPanel adaptee;

  ProceduresPanel_addButton_actionAdapter(ProceduresPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.addButton_actionPerformed(e);
  }
}
