/*
 * Forwards key releases in the value text field to OsPropertyEditor, where Enter runs the OK
 * logic.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class OsPropertyEditor_jTextField1_keyAdapter
    extends KeyAdapter {

  OsPropertyEditor adaptee;

  OsPropertyEditor_jTextField1_keyAdapter(OsPropertyEditor adaptee) {
    this.adaptee = adaptee;
  }

  public void keyReleased(KeyEvent e) {
    adaptee.jTextField1_keyReleased(e);
  }

}
