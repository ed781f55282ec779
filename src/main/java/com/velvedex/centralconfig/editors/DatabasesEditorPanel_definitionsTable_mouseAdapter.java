/*
 * Passes each mouse press to the panel's definitionsTable_mousePressed handler; clicks, releases
 * and other mouse events use MouseAdapter's empty defaults.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DatabasesEditorPanel_definitionsTable_mouseAdapter
    extends MouseAdapter {
  DatabasesEditorPanel adaptee;

  DatabasesEditorPanel_definitionsTable_mouseAdapter(DatabasesEditorPanel
      adaptee) {
    this.adaptee = adaptee;
  }

  public void mousePressed(MouseEvent e) {
    adaptee.definitionsTable_mousePressed(e);
  }
}
