/*
 * Forwards key-release events to the parameter-list handler of the EditUserSignalPanel passed to
 * its constructor and ignores all other key events.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EditUserSignalPanel_jParameterList_keyAdapter extends KeyAdapter {
  EditUserSignalPanel adaptee;

  EditUserSignalPanel_jParameterList_keyAdapter(EditUserSignalPanel adaptee) {
    this.adaptee = adaptee;

  }

  public void keyReleased(KeyEvent e) {
    adaptee.jParameterList_keyReleased(e);
  }
}
