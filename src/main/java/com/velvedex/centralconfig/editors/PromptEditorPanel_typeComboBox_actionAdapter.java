/*
 * Forwards each combo box action event to the panel's typeComboBox_actionPerformed handler,
 * keeping the type selection wiring out of the panel class.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PromptEditorPanel_typeComboBox_actionAdapter implements ActionListener {
  PromptEditorPanel adaptee;

  PromptEditorPanel_typeComboBox_actionAdapter(PromptEditorPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.typeComboBox_actionPerformed(e);
  }
}
