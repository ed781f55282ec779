/*
 * Relays mouse presses on the roles table to RolesPanel.roleTable_mousePressed, which handles
 * double-click editing and button re-syncing.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RolesPanel_roleTable_mouseAdapter
  extends MouseAdapter {
  RolesPanel adaptee;

  RolesPanel_roleTable_mouseAdapter(RolesPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void mousePressed(MouseEvent e) {
    adaptee.roleTable_mousePressed(e);
  }
}
