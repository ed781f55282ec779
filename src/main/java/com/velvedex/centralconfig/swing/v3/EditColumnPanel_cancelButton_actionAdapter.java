/*
 * Forwards Cancel button presses to EditColumnPanel.cancelButton_actionPerformed, which raises the
 * cancel event and closes the panel.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditColumnPanel_cancelButton_actionAdapter
        implements ActionListener
{
  EditColumnPanel adaptee;

  EditColumnPanel_cancelButton_actionAdapter(EditColumnPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.cancelButton_actionPerformed(e);
  }

}
