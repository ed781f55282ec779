/*
 * Listener that hands every action event to the panel's newOptionButton_actionPerformed, so the
 * logic for creating an option stays inside the panel.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PromptEditorPanel_newOptionButton_actionAdapter
    implements ActionListener {
  PromptEditorPanel adaptee;

  PromptEditorPanel_newOptionButton_actionAdapter(PromptEditorPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.newOptionButton_actionPerformed(e);
  }
}
