/*
 * Relays every action event it receives to the held JmDesktop's jMenuItem3_actionPerformed,
 * passing the event through unchanged.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JmDesktop_jMenuItem3_actionAdapter implements ActionListener {
  JmDesktop adaptee;

  JmDesktop_jMenuItem3_actionAdapter(JmDesktop adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem3_actionPerformed(e);
  }
}
