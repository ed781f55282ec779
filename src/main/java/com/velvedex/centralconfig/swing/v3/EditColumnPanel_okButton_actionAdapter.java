/*
 * Forwards OK button presses to EditColumnPanel.okButton_actionPerformed, which saves the column
 * and closes the panel.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditColumnPanel_okButton_actionAdapter
        implements ActionListener
{
  EditColumnPanel adaptee;

  EditColumnPanel_okButton_actionAdapter(EditColumnPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.okButton_actionPerformed(e);
  }

}
