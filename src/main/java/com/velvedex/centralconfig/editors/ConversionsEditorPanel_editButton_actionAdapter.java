/*
 * Forwards edit-button clicks to the panel's package-private editButton_actionPerformed, keeping
 * the listener out of the panel class itself.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConversionsEditorPanel_editButton_actionAdapter implements ActionListener {
  ConversionsEditorPanel adaptee;

  ConversionsEditorPanel_editButton_actionAdapter(ConversionsEditorPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.editButton_actionPerformed(e);
  }
}
