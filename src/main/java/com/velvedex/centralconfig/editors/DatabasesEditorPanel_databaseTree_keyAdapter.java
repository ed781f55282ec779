/*
 * Passes each key release to the panel's databaseTree_keyReleased handler; key presses and typed
 * keys use KeyAdapter's empty defaults.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DatabasesEditorPanel_databaseTree_keyAdapter
    extends KeyAdapter {
  DatabasesEditorPanel adaptee;

  DatabasesEditorPanel_databaseTree_keyAdapter(DatabasesEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void keyReleased(KeyEvent e) {
    adaptee.databaseTree_keyReleased(e);
  }
}
