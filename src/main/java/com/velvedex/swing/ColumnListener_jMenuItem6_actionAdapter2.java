/*
 * Forwards each action event to jMenuItem6_actionPerformed2 on the given ColumnListener, a
 * different handler from the one the first jMenuItem6 adapter calls.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColumnListener_jMenuItem6_actionAdapter2 implements ActionListener {
  ColumnListener adaptee;

  ColumnListener_jMenuItem6_actionAdapter2(ColumnListener adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem6_actionPerformed2(e);
  }
}
