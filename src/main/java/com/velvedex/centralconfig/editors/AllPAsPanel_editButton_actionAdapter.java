/*
 * Passes each action event from the edit button straight to the panel's editButton_actionPerformed
 * method unchanged, keeping no state of its own.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AllPAsPanel_editButton_actionAdapter implements ActionListener
{
  AllPAsPanel adaptee;

  AllPAsPanel_editButton_actionAdapter (AllPAsPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed (ActionEvent e)
  {
    adaptee.editButton_actionPerformed (e);
  }
}
