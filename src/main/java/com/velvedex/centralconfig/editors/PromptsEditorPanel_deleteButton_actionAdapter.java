/*
 * Forwards delete button action events to deleteButton_actionPerformed on the owning
 * PromptsEditorPanel, which was passed to the constructor.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PromptsEditorPanel_deleteButton_actionAdapter
    implements ActionListener {
  PromptsEditorPanel adaptee;

  PromptsEditorPanel_deleteButton_actionAdapter(PromptsEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.deleteButton_actionPerformed(e);
  }
}
