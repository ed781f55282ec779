/*
 * Passes each action event from the connect button to the panel's connectButton_actionPerformed
 * method unchanged, keeping no state of its own.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AllPAsPanel_connectButton_actionAdapter implements ActionListener
{
  AllPAsPanel adaptee;

  AllPAsPanel_connectButton_actionAdapter (AllPAsPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed (ActionEvent e)
  {
    adaptee.connectButton_actionPerformed (e);
  }
}
