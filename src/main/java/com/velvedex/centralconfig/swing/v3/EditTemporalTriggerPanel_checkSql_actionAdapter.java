/*
 * Relays each check-SQL action event to checkSql_actionPerformed on the EditTemporalTriggerPanel
 * it holds, with no processing of its own.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;

  class EditTemporalTriggerPanel_checkSql_actionAdapter implements java.awt.event.ActionListener {
    EditTemporalTriggerPanel adaptee;

    EditTemporalTriggerPanel_checkSql_actionAdapter(EditTemporalTriggerPanel adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.checkSql_actionPerformed(e);
    }
  }
