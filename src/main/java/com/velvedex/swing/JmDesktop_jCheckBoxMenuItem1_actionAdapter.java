/*
 * Relays every action event to the held JmDesktop's panningDT_actionPerformed, a handler whose
 * name differs from this adapter's own.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JmDesktop_jCheckBoxMenuItem1_actionAdapter implements ActionListener {
  JmDesktop adaptee;

  JmDesktop_jCheckBoxMenuItem1_actionAdapter(JmDesktop adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.panningDT_actionPerformed(e);
  }
}
