/*
 * Forwards each action event to EditColumnVisualPanel.cancelButton_actionPerformed; jbInit
 * registers it on the dialog buttons under identifier 4.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditColumnVisualPanel_cancelButton_actionAdapter
    implements ActionListener
{
  EditColumnVisualPanel adaptee;
  EditColumnVisualPanel_cancelButton_actionAdapter(EditColumnVisualPanel
      adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.cancelButton_actionPerformed(e);
  }
}
