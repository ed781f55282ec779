/*
 * Forwards every action event it receives unchanged to the
 * settingsApplyToForEachStatement_actionPerformed method of the EditDatabaseTriggerPanel instance
 * it holds.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditDatabaseTriggerPanel_settingsApplyToForEachStatement_actionAdapter
    implements ActionListener
{
  EditDatabaseTriggerPanel adaptee;
  EditDatabaseTriggerPanel_settingsApplyToForEachStatement_actionAdapter(
      EditDatabaseTriggerPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.settingsApplyToForEachStatement_actionPerformed(e);
  }
}
