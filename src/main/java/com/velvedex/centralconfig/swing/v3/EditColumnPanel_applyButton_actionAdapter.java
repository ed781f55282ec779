/*
 * Forwards Apply button presses to EditColumnPanel.applyButton_actionPerformed, which saves the
 * column and keeps the panel open.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditColumnPanel_applyButton_actionAdapter
        implements ActionListener
{
  EditColumnPanel adaptee;

  EditColumnPanel_applyButton_actionAdapter(EditColumnPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.applyButton_actionPerformed(e);
  }

}
