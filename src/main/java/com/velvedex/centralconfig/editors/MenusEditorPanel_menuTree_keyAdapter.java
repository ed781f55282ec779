/*
 * Relays only key-release events to menuTree_keyReleased on the stored MenusEditorPanel; other key
 * callbacks keep KeyAdapter's empty defaults.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class MenusEditorPanel_menuTree_keyAdapter extends KeyAdapter {

  MenusEditorPanel adaptee;

  MenusEditorPanel_menuTree_keyAdapter(MenusEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void keyReleased(KeyEvent e) {
    adaptee.menuTree_keyReleased(e);
  }
}
