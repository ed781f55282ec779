/*
 * Forwards each key release in the name field to jParameterName_keyReleased on the
 * SQLParameterListPanel given to its constructor.
 */
package com.velvedex.centralconfig.swing;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SQLParameterListPanel_jParameterName_keyAdapter extends KeyAdapter {

  SQLParameterListPanel adaptee;

  SQLParameterListPanel_jParameterName_keyAdapter(SQLParameterListPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void keyReleased(KeyEvent e) {
    adaptee.jParameterName_keyReleased(e);
  }
}
