/*
 * Forwards action events from the Add button to ColumnVisualsPanel.addButton_actionPerformed,
 * which opens an empty Add Column Visual editor.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColumnVisualsPanel_addButton_actionAdapter
    implements ActionListener
{
  ColumnVisualsPanel adaptee;

  ColumnVisualsPanel_addButton_actionAdapter(ColumnVisualsPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.addButton_actionPerformed(e);
  }
}
