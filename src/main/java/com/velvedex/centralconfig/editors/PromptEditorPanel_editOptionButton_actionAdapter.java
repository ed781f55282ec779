/*
 * Forwards each action event to the panel's editOptionButton_actionPerformed handler, keeping the
 * wiring for editing an option out of the panel class.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PromptEditorPanel_editOptionButton_actionAdapter
    implements ActionListener {
  PromptEditorPanel adaptee;

  PromptEditorPanel_editOptionButton_actionAdapter(PromptEditorPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.editOptionButton_actionPerformed(e);
  }
}
