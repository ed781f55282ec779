/*
 * Forwards key-release events to the parameter-name handler of the EditUserSignalPanel passed to
 * its constructor and ignores all other key events.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EditUserSignalPanel_jParameterName_keyAdapter extends KeyAdapter {
  EditUserSignalPanel adaptee;

  EditUserSignalPanel_jParameterName_keyAdapter(EditUserSignalPanel adaptee) {
    this.adaptee = adaptee;

  }

  public void keyReleased(KeyEvent e) {
    adaptee.jParameterName_keyReleased(e);
  }
}
