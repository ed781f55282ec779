/*
 * Routes each action event from its source to JmTable._seeAllValues_actionPerformed, adding no
 * behaviour of its own.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JmTable__seeAllValues_actionAdapter implements ActionListener {
  JmTable adaptee;
  JmTable__seeAllValues_actionAdapter(JmTable adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee._seeAllValues_actionPerformed(e);
  }
}
