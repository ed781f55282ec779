/*
 * Forwards each action event it receives to jMenuItem10_actionPerformed on the ColumnListener
 * passed to its constructor.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColumnListener_jMenuItem10_actionAdapter implements ActionListener {
  ColumnListener adaptee;

  ColumnListener_jMenuItem10_actionAdapter(ColumnListener adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem10_actionPerformed(e);
  }
}
