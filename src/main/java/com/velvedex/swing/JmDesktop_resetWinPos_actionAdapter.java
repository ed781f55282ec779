/*
 * Relays every action event it receives to the held JmDesktop's resetWinPos_actionPerformed,
 * passing the event through unchanged.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JmDesktop_resetWinPos_actionAdapter implements ActionListener {
  JmDesktop adaptee;

  JmDesktop_resetWinPos_actionAdapter(JmDesktop adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.resetWinPos_actionPerformed(e);
  }
}
