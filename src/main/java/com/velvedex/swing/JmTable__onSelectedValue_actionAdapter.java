/*
 * ActionListener that passes every action event straight to
 * JmTable._onSelectedValue_actionPerformed, so the table itself does the handling.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JmTable__onSelectedValue_actionAdapter implements ActionListener {
  JmTable adaptee;
  JmTable__onSelectedValue_actionAdapter(JmTable adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee._onSelectedValue_actionPerformed(e);
  }
}
