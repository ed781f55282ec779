/*
 * Forwards each action event it receives to databaseComboBox_actionPerformed on the
 * TemplatesInsertPanel passed to its constructor.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TemplatesInsertPanel_databaseComboBox_actionAdapter implements ActionListener {
  TemplatesInsertPanel adaptee;

  TemplatesInsertPanel_databaseComboBox_actionAdapter(TemplatesInsertPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.databaseComboBox_actionPerformed(e);
  }
}
