/*
 * Key listener that forwards each key release to jParameterList_keyReleased on the
 * SQLParameterListPanel it was built with.
 */
package com.velvedex.centralconfig.swing;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EditUserSignalPanel_jParameterList_keyAdapter extends KeyAdapter
{
  SQLParameterListPanel adaptee;

  EditUserSignalPanel_jParameterList_keyAdapter(SQLParameterListPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void keyReleased(KeyEvent e) {
    adaptee.jParameterList_keyReleased(e);
  }
}
