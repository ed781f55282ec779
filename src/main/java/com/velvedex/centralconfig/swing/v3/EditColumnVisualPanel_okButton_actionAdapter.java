/*
 * Forwards each action event to EditColumnVisualPanel.okButton_actionPerformed; jbInit registers
 * it on the dialog buttons under identifier 1.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditColumnVisualPanel_okButton_actionAdapter
    implements ActionListener
{
  EditColumnVisualPanel adaptee;
  EditColumnVisualPanel_okButton_actionAdapter(EditColumnVisualPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.okButton_actionPerformed(e);
  }
}
