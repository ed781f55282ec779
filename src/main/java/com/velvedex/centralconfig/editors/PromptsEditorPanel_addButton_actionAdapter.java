/*
 * Forwards add button clicks to the owning PromptsEditorPanel, which opens a blank string prompt
 * in a new-prompt editor.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PromptsEditorPanel_addButton_actionAdapter
    implements ActionListener {
  PromptsEditorPanel adaptee;

  PromptsEditorPanel_addButton_actionAdapter(PromptsEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.addButton_actionPerformed(e);
  }
}
