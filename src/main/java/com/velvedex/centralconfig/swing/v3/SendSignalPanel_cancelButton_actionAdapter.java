/*
 * Forwards each action event to the panel's cancelButton_actionPerformed, which raises an editor
 * event and closes the panel's window.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SendSignalPanel_cancelButton_actionAdapter
    implements ActionListener
{

  SendSignalPanel adaptee;

  SendSignalPanel_cancelButton_actionAdapter(SendSignalPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent b)
  {
    adaptee.cancelButton_actionPerformed(b);
  }
}
