/*
 * Passes each action event to sendSignalButton_actionPerformed, sending the selected signal while
 * the panel stays open.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SendSignalPanel_sendSignalButton_actionAdapter
    implements ActionListener
{

  SendSignalPanel adaptee;

  SendSignalPanel_sendSignalButton_actionAdapter(SendSignalPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent a)
  {
    adaptee.sendSignalButton_actionPerformed(a);
  }
}
