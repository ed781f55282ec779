/*
 * Passes each action event from the telnet button straight to the panel's
 * telnetButton_actionPerformed method unchanged, keeping no state of its own.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AllPAsPanel_telnetButton_actionAdapter implements ActionListener
{
  AllPAsPanel adaptee;

  AllPAsPanel_telnetButton_actionAdapter (AllPAsPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed (ActionEvent e)
  {
    adaptee.telnetButton_actionPerformed (e);
  }
}
