/*
 * Relays key releases on the roles table to RolesPanel.rolesTable_keyReleased so the toolbar
 * buttons follow keyboard selection changes.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class RolesPanel_rolesTable_keyAdapter
  extends KeyAdapter {
  RolesPanel adaptee;

  RolesPanel_rolesTable_keyAdapter(RolesPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void keyReleased(KeyEvent e) {
    adaptee.rolesTable_keyReleased(e);
  }
}
