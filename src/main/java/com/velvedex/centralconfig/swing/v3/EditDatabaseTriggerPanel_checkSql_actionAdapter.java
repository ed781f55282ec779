/*
 * Forwards every action event it receives unchanged to the checkSql_actionPerformed method of the
 * EditDatabaseTriggerPanel instance it holds.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditDatabaseTriggerPanel_checkSql_actionAdapter
    implements ActionListener
{
  EditDatabaseTriggerPanel adaptee;
  EditDatabaseTriggerPanel_checkSql_actionAdapter(EditDatabaseTriggerPanel
      adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.checkSql_actionPerformed(e);
  }
}
