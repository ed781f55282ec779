/*
 * Forwards key-release events from the column visual table to
 * ColumnVisualsPanel.columnVisualTable_keyReleased, holding the panel as its only state.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ColumnVisualsPanel_columnVisualTable_keyAdapter
    extends KeyAdapter
{
  ColumnVisualsPanel adaptee;

  ColumnVisualsPanel_columnVisualTable_keyAdapter(ColumnVisualsPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void keyReleased(KeyEvent e)
  {
    adaptee.columnVisualTable_keyReleased(e);
  }
}
