/*
 * Forwards each action event straight to the panel's send handler, sending the chosen signal
 * without closing the window.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SendSignalPanel_ok_actionAdapter
    implements ActionListener
{

  SendSignalPanel adaptee;

  SendSignalPanel_ok_actionAdapter(SendSignalPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent a)
  {
    adaptee.sendSignalButton_actionPerformed(a);
  }
}
