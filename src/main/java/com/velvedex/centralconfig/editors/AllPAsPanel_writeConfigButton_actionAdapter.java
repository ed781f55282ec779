/*
 * Passes each action event from the write-config button straight to the panel's
 * writeConfigButton_actionPerformed method unchanged, keeping no state of its own.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AllPAsPanel_writeConfigButton_actionAdapter implements ActionListener
{
  AllPAsPanel adaptee;

  AllPAsPanel_writeConfigButton_actionAdapter (AllPAsPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed (ActionEvent e)
  {
    adaptee.writeConfigButton_actionPerformed (e);
  }
}
