/*
 * Forwards each action event it receives to jCheckBoxMenuItem1_actionPerformed on the
 * ColumnListener given to its constructor.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColumnListener_jCheckBoxMenuItem1_actionAdapter implements ActionListener {
  ColumnListener adaptee;

  ColumnListener_jCheckBoxMenuItem1_actionAdapter(ColumnListener adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jCheckBoxMenuItem1_actionPerformed(e);
  }
}
