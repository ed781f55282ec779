/*
 * Passes each action event from the stop button straight to the panel's
 * stopPAButton_actionPerformed method unchanged, keeping no state of its own.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AllPAsPanel_stopPAButton_actionAdapter implements ActionListener
{
  AllPAsPanel adaptee;

  AllPAsPanel_stopPAButton_actionAdapter (AllPAsPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed (ActionEvent e)
  {
    adaptee.stopPAButton_actionPerformed (e);
  }
}
