/*
 * Forwards each action event to okButton_actionPerformed, so the panel sends the signal, raises an
 * editor event and closes.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SendSignalPanel_okButton_actionAdapter
    implements ActionListener
{

  SendSignalPanel adaptee;

  SendSignalPanel_okButton_actionAdapter(SendSignalPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent a)
  {
    adaptee.okButton_actionPerformed(a);
  }
}
