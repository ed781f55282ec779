/*
 * Forwards each action event it receives to jMenuItem16_actionPerformed on the ColumnListener
 * passed to its constructor.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColumnListener_jMenuItem16_actionAdapter implements ActionListener {
  ColumnListener adaptee;

  ColumnListener_jMenuItem16_actionAdapter(ColumnListener adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem16_actionPerformed(e);
  }
}
