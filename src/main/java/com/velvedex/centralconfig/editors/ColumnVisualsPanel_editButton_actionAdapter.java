/*
 * Forwards action events from the Edit button to ColumnVisualsPanel.editButton_actionPerformed,
 * which edits the selected row when there is one.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColumnVisualsPanel_editButton_actionAdapter
    implements ActionListener
{
  ColumnVisualsPanel adaptee;

  ColumnVisualsPanel_editButton_actionAdapter(ColumnVisualsPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.editButton_actionPerformed(e);
  }
}
