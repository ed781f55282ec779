/*
 * Forwards keys typed in the property name field to OsPropertyEditor, which re-enables the OK
 * button.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class OsPropertyEditor_propName_keyAdapter
    extends KeyAdapter {

  OsPropertyEditor adaptee;

  OsPropertyEditor_propName_keyAdapter(OsPropertyEditor adaptee) {
    this.adaptee = adaptee;
  }

  public void keyTyped(KeyEvent e) {
    adaptee.propName_keyTyped(e);
  }

}
