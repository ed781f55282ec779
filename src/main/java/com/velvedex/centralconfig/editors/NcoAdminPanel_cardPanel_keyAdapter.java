/*
 * Forwards only key releases to cardPanel_keyReleased on the stored NcoAdminPanel, ignoring key
 * presses and typed keys.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NcoAdminPanel_cardPanel_keyAdapter extends KeyAdapter {

  NcoAdminPanel adaptee;

  NcoAdminPanel_cardPanel_keyAdapter(NcoAdminPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void keyReleased(KeyEvent e) {
    adaptee.cardPanel_keyReleased(e);
  }
}
