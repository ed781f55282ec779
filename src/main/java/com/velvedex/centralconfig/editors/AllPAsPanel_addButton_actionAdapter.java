/*
 * Passes each action event from the add button straight to the panel's addButton_actionPerformed
 * method unchanged, keeping no state of its own.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AllPAsPanel_addButton_actionAdapter implements ActionListener
{
  AllPAsPanel adaptee;

  AllPAsPanel_addButton_actionAdapter (AllPAsPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed (ActionEvent e)
  {
    adaptee.addButton_actionPerformed (e);
  }
}
