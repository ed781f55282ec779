/*
 * Forwards each action event to jMenuItem9_actionPerformed2 on the given ColumnListener, a
 * different handler from the one the first jMenuItem9 adapter calls.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColumnListener_jMenuItem9_actionAdapter2 implements ActionListener {
  ColumnListener adaptee;

  ColumnListener_jMenuItem9_actionAdapter2(ColumnListener adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem9_actionPerformed2(e);
  }
}
