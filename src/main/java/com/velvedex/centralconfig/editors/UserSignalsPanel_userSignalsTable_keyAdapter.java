/*
 * Passes every key release on the signals table to userSignalsTable_keyReleased on the
 * UserSignalsPanel supplied to its constructor.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class UserSignalsPanel_userSignalsTable_keyAdapter extends KeyAdapter {
  UserSignalsPanel adaptee;

  UserSignalsPanel_userSignalsTable_keyAdapter(UserSignalsPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void keyReleased(KeyEvent e) {
    adaptee.userSignalsTable_keyReleased(e);
  }
}
