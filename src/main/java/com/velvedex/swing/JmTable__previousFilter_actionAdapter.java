/*
 * Routes each action event from its source to JmTable._previousFilter_actionPerformed, adding no
 * behaviour of its own.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JmTable__previousFilter_actionAdapter implements ActionListener {
  JmTable adaptee;
  JmTable__previousFilter_actionAdapter(JmTable adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee._previousFilter_actionPerformed(e);
  }
}
