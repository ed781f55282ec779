/*
 * ActionListener that forwards every action event unchanged to
 * JmTable.viewOptions_actionPerformed, where the handling takes place.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JmTable_viewOptions_actionAdapter implements ActionListener {
  JmTable adaptee;
  JmTable_viewOptions_actionAdapter(JmTable adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.viewOptions_actionPerformed(e);
  }
}
