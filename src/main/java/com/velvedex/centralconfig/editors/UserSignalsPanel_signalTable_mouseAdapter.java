/*
 * Passes every mouse press on the signals table to signalTable_mousePressed, which resyncs the
 * buttons and opens the editor on a double click.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class UserSignalsPanel_signalTable_mouseAdapter extends MouseAdapter {
  UserSignalsPanel adaptee;

  UserSignalsPanel_signalTable_mouseAdapter(UserSignalsPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void mousePressed(MouseEvent e) {
    adaptee.signalTable_mousePressed(e);
  }
}
