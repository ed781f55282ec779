/*
 * Listener that hands every action event to the panel's deleteOptionButton_actionPerformed, so the
 * logic for deleting an option stays inside the panel.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PromptEditorPanel_deleteOptionButton_actionAdapter
    implements ActionListener {
  PromptEditorPanel adaptee;

  PromptEditorPanel_deleteOptionButton_actionAdapter(PromptEditorPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.deleteOptionButton_actionPerformed(e);
  }
}
