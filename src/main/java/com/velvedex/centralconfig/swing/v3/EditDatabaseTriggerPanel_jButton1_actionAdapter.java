/*
 * Forwards every action event it receives unchanged to the newTriggerGroup_actionPerformed method
 * of the EditDatabaseTriggerPanel instance it holds.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditDatabaseTriggerPanel_jButton1_actionAdapter
    implements ActionListener
{
  EditDatabaseTriggerPanel adaptee;
  EditDatabaseTriggerPanel_jButton1_actionAdapter(EditDatabaseTriggerPanel
      adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.newTriggerGroup_actionPerformed(e);
  }
}
