/*
 * Relays each action event to editButton_actionPerformed on the stored MenusEditorPanel, keeping
 * the handler logic inside the panel.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenusEditorPanel_editButton_actionAdapter implements ActionListener {

  MenusEditorPanel adaptee;

  MenusEditorPanel_editButton_actionAdapter(MenusEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.editButton_actionPerformed(e);
  }
}
