/*
 * ActionListener that delegates every action event to JmTable.jMenuItem1_actionPerformed and holds
 * no state beyond the table.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JmTable_jMenuItem1_actionAdapter implements ActionListener {
  JmTable adaptee;
  JmTable_jMenuItem1_actionAdapter(JmTable adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem1_actionPerformed(e);
  }
}
