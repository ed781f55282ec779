/*
 * Passes each action event from the edit button straight to the panel's editButton_actionPerformed
 * method unchanged, keeping no state of its own.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AllOSsPanel_editButton_actionAdapter implements ActionListener
{
  AllOSsPanel adaptee;

  AllOSsPanel_editButton_actionAdapter (AllOSsPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed (ActionEvent e)
  {
    adaptee.editButton_actionPerformed (e);
  }
}
