/*
 * Forwards every action event it receives unchanged to the cancelButton_actionPerformed method of
 * the EditDatabaseTriggerPanel instance it holds.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditDatabaseTriggerPanel_cancelButton_actionAdapter
    implements ActionListener
{
  EditDatabaseTriggerPanel adaptee;
  EditDatabaseTriggerPanel_cancelButton_actionAdapter(EditDatabaseTriggerPanel
      adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.cancelButton_actionPerformed(e);
  }
}
