/*
 * Passes each action event from the add button it is attached to on to
 * MenusEditorPanel.addButton_actionPerformed on the panel it was built with.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenusEditorPanel_addButton_actionAdapter implements ActionListener {

  MenusEditorPanel adaptee;

  MenusEditorPanel_addButton_actionAdapter(MenusEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.addButton_actionPerformed(e);
  }
}
