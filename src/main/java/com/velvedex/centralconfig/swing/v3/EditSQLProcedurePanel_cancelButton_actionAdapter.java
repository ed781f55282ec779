/*
 * Relays cancel-button actions, registered as button 4, to the panel's handler, which raises
 * editor event 8 and disposes the panel's parent.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;

  class EditSQLProcedurePanel_cancelButton_actionAdapter implements java.awt.event.ActionListener {
    EditSQLProcedurePanel adaptee;

    EditSQLProcedurePanel_cancelButton_actionAdapter(EditSQLProcedurePanel adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.cancelButton_actionPerformed(e);
    }
  }
