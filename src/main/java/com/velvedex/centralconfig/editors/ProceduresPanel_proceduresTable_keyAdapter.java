/*
 * Passes only key releases on to the panel's proceduresTable_keyReleased; presses and typed keys
 * are ignored here.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ProceduresPanel_proceduresTable_keyAdapter
    extends KeyAdapter {
  ProceduresPanel adaptee;

  ProceduresPanel_proceduresTable_keyAdapter(ProceduresPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void keyReleased(KeyEvent e) {
    adaptee.proceduresTable_keyReleased(e);
  }
}
