/*
 * Passes each key release to the panel's dataTable_keyReleased handler; key presses and typed keys
 * use KeyAdapter's empty defaults.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DatabasesEditorPanel_dataTable_keyAdapter
    extends KeyAdapter {
  private DatabasesEditorPanel adaptee;
  DatabasesEditorPanel_dataTable_keyAdapter(DatabasesEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void keyReleased(KeyEvent e) {
    adaptee.dataTable_keyReleased(e);
  }
}
