/*
 * Relays every action event it receives to the held JmDesktopManager's jMenuItem4_actionPerformed,
 * passing the event through unchanged.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JmDesktopManager_jMenuItem4_actionAdapter implements ActionListener {
  JmDesktopManager adaptee;

  JmDesktopManager_jMenuItem4_actionAdapter(JmDesktopManager adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem4_actionPerformed(e);
  }
}
