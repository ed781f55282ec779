/*
 * Forwards every action event it receives unchanged to the jTriggerGroup_actionPerformed method of
 * the EditDatabaseTriggerPanel instance it holds.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditDatabaseTriggerPanel_jTriggerGroup_actionAdapter
    implements ActionListener
{
  EditDatabaseTriggerPanel adaptee;
  EditDatabaseTriggerPanel_jTriggerGroup_actionAdapter(EditDatabaseTriggerPanel
      adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jTriggerGroup_actionPerformed(e);
  }
}
