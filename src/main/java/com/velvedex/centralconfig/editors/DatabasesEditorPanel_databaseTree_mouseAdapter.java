/*
 * Passes mouse presses and releases to the panel's databaseTree_mousePressed and
 * databaseTree_mouseReleased handlers; clicks and other mouse events use MouseAdapter's empty
 * defaults.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DatabasesEditorPanel_databaseTree_mouseAdapter
    extends MouseAdapter {
  DatabasesEditorPanel adaptee;

  DatabasesEditorPanel_databaseTree_mouseAdapter(DatabasesEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void mousePressed(MouseEvent e) {
    adaptee.databaseTree_mousePressed(e);
  }
  public void mouseReleased(MouseEvent e) {
    adaptee.databaseTree_mouseReleased(e);
  }
}
