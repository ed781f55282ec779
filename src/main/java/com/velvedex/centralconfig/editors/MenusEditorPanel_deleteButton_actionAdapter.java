/*
 * Passes action events to deleteButton_actionPerformed on the MenusEditorPanel given at
 * construction, so the panel itself handles the delete.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenusEditorPanel_deleteButton_actionAdapter implements ActionListener {

  MenusEditorPanel adaptee;

  MenusEditorPanel_deleteButton_actionAdapter(MenusEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.deleteButton_actionPerformed(e);
  }
}
