package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action event from the ping button straight to the panel's pingButton_actionPerformed
 * method unchanged, keeping no state of its own.
 */
class AllOSsPanel_pingButton_actionAdapter implements ActionListener
{
  AllOSsPanel adaptee;

  AllOSsPanel_pingButton_actionAdapter (AllOSsPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed (ActionEvent e)
  {
    adaptee.pingButton_actionPerformed (e);
  }
}
