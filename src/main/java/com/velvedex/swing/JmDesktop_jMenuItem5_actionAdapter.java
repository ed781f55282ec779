/*
 * Relays every action event it receives to the held JmDesktop's jMenuItem5_actionPerformed,
 * passing the event through unchanged.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JmDesktop_jMenuItem5_actionAdapter implements ActionListener {
  JmDesktop adaptee;

  JmDesktop_jMenuItem5_actionAdapter(JmDesktop adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem5_actionPerformed(e);
  }
}
