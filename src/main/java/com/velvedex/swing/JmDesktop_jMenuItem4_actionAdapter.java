/*
 * Relays every action event it receives to the held JmDesktop's jMenuItem4_actionPerformed,
 * passing the event through unchanged.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JmDesktop_jMenuItem4_actionAdapter implements ActionListener {
  JmDesktop adaptee;

  JmDesktop_jMenuItem4_actionAdapter(JmDesktop adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem4_actionPerformed(e);
  }
}
