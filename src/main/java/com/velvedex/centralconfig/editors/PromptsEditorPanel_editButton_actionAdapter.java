/*
 * Forwards edit button clicks to the owning PromptsEditorPanel, which opens the first selected
 * prompt in a modal editor.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PromptsEditorPanel_editButton_actionAdapter
    implements ActionListener {
  PromptsEditorPanel adaptee;

  PromptsEditorPanel_editButton_actionAdapter(PromptsEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.editButton_actionPerformed(e);
  }
}
