/*
 * Passes each action event from the ping button straight to the panel's pingButton_actionPerformed
 * method unchanged, keeping no state of its own.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AllPAsPanel_pingButton_actionAdapter implements ActionListener
{
  AllPAsPanel adaptee;

  AllPAsPanel_pingButton_actionAdapter (AllPAsPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed (ActionEvent e)
  {
    adaptee.pingButton_actionPerformed (e);
  }
}
