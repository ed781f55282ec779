/*
 * Passes each mouse press to the panel's dataTable_mousePressed handler; clicks, releases and
 * other mouse events use MouseAdapter's empty defaults.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DatabasesEditorPanel_dataTable_mouseAdapter
    extends MouseAdapter {
  private DatabasesEditorPanel adaptee;
  DatabasesEditorPanel_dataTable_mouseAdapter(DatabasesEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void mousePressed(MouseEvent e) {
    adaptee.dataTable_mousePressed(e);
  }
}
