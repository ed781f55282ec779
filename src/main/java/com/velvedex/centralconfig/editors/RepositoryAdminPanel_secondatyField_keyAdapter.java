/*
 * Forwards only key-release events to secondatyField_keyReleased on the given
 * RepositoryAdminPanel; key presses and typed keys are left unhandled.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class RepositoryAdminPanel_secondatyField_keyAdapter
    extends KeyAdapter {

  RepositoryAdminPanel adaptee;

  RepositoryAdminPanel_secondatyField_keyAdapter(RepositoryAdminPanel
      adaptee) {

    this.adaptee = adaptee;
  }

  public void keyReleased(KeyEvent e) {

    adaptee.secondatyField_keyReleased(e);
  }

}
