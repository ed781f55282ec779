/*
 * Passes each action event from the dialog's jComboBox3 column list on to the AddFilterDialog it
 * was created with.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddFilterDialog_jComboBox3_actionAdapter
    implements ActionListener {
  AddFilterDialog adaptee;

  AddFilterDialog_jComboBox3_actionAdapter(AddFilterDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jComboBox3_actionPerformed(e);
  }
}
