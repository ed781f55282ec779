/*
 * Forwards mouse presses on the column visual table to
 * ColumnVisualsPanel.columnVisualTable_mousePressed, which refreshes the buttons and handles
 * double clicks.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ColumnVisualsPanel_columnVisualTable_mouseAdapter
    extends MouseAdapter
{
  ColumnVisualsPanel adaptee;

  ColumnVisualsPanel_columnVisualTable_mouseAdapter(ColumnVisualsPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void mousePressed(MouseEvent e)
  {
    adaptee.columnVisualTable_mousePressed(e);
  }
}
