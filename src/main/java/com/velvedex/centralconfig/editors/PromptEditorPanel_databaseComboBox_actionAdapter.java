/*
 * Forwards each combo box action event to the panel's databaseComboBox_actionPerformed handler,
 * keeping the listener wiring out of the panel class.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PromptEditorPanel_databaseComboBox_actionAdapter
    implements ActionListener {
  PromptEditorPanel adaptee;

  PromptEditorPanel_databaseComboBox_actionAdapter(PromptEditorPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.databaseComboBox_actionPerformed(e);
  }
}
