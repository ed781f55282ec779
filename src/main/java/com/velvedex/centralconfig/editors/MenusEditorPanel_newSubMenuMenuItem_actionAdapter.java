/*
 * Passes each action event to newSubMenuMenuItem_actionPerformed on the MenusEditorPanel given at
 * construction, which handles it entirely.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenusEditorPanel_newSubMenuMenuItem_actionAdapter implements ActionListener {

  MenusEditorPanel adaptee;

  MenusEditorPanel_newSubMenuMenuItem_actionAdapter(MenusEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.newSubMenuMenuItem_actionPerformed(e);
  }
}
