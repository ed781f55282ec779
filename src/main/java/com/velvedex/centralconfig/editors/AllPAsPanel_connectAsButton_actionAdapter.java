/*
 * Passes each action event from the connect-as button to the panel's
 * connectAsButton_actionPerformed method unchanged, keeping no state of its own.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AllPAsPanel_connectAsButton_actionAdapter implements ActionListener
{
  AllPAsPanel adaptee;

  AllPAsPanel_connectAsButton_actionAdapter (AllPAsPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed (ActionEvent e)
  {
    adaptee.connectAsButton_actionPerformed (e);
  }
}
