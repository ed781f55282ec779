/*
 * Forwards each action event it receives to jMenuItem18_actionPerformed on the ColumnListener
 * passed to its constructor.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColumnListener_jMenuItem18_actionAdapter implements ActionListener {
  ColumnListener adaptee;

  ColumnListener_jMenuItem18_actionAdapter(ColumnListener adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem18_actionPerformed(e);
  }
}
