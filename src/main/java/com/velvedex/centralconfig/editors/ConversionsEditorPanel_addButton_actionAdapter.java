/*
 * Forwards add-button clicks to the panel's package-private addButton_actionPerformed, keeping the
 * listener out of the panel class itself.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConversionsEditorPanel_addButton_actionAdapter implements ActionListener {
  ConversionsEditorPanel adaptee;

  ConversionsEditorPanel_addButton_actionAdapter(ConversionsEditorPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.addButton_actionPerformed(e);
  }
}
