/*
 * Forwards only key-release events to primaryField_keyReleased on the given RepositoryAdminPanel;
 * key presses and typed keys are ignored.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class RepositoryAdminPanel_primaryField_keyAdapter
    extends KeyAdapter {

  RepositoryAdminPanel adaptee;

  RepositoryAdminPanel_primaryField_keyAdapter(RepositoryAdminPanel
      adaptee) {

    this.adaptee = adaptee;
  }

  public void keyReleased(KeyEvent e) {

    adaptee.primaryField_keyReleased(e);
  }

}
