/*
 * Forwards action events from the Delete button to
 * ColumnVisualsPanel.deleteButton_actionPerformed, with the panel given at construction as its
 * only state.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColumnVisualsPanel_deleteButton_actionAdapter
    implements ActionListener
{
  ColumnVisualsPanel adaptee;

  ColumnVisualsPanel_deleteButton_actionAdapter(ColumnVisualsPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.deleteButton_actionPerformed(e);
  }
}
