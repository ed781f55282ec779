/*
 * Listener that hands every combo box action event to the panel's tableComboBox_actionPerformed,
 * so the selection logic stays in the panel.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PromptEditorPanel_tableComboBox_actionAdapter
    implements ActionListener {
  PromptEditorPanel adaptee;

  PromptEditorPanel_tableComboBox_actionAdapter(PromptEditorPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.tableComboBox_actionPerformed(e);
  }
}
