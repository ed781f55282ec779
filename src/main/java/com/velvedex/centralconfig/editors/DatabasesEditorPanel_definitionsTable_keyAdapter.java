/*
 * Passes each key release to the panel's definitionsTable_keyReleased handler; key presses and
 * typed keys use KeyAdapter's empty defaults.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DatabasesEditorPanel_definitionsTable_keyAdapter
    extends KeyAdapter {
  DatabasesEditorPanel adaptee;

  DatabasesEditorPanel_definitionsTable_keyAdapter(DatabasesEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void keyReleased(KeyEvent e) {
    adaptee.definitionsTable_keyReleased(e);
  }
}
