/*
 * Forwards each combo-box action event to jComboBox1_actionPerformed on the dialog it was built
 * with.
 */
package com.velvedex.centralconfig.swing;

import java.awt.event.ActionEvent;

class FinderDialog_jComboBox1_actionAdapter implements java.awt.event.ActionListener {
  FinderDialog adaptee;

  FinderDialog_jComboBox1_actionAdapter(FinderDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jComboBox1_actionPerformed(e);
  }
}
