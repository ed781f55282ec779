/*
 * Relays each action event to moveUpButton_actionPerformed on the MenusEditorPanel held since
 * construction, adding no behaviour.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenusEditorPanel_moveUpButton_actionAdapter implements ActionListener {

  MenusEditorPanel adaptee;

  MenusEditorPanel_moveUpButton_actionAdapter(MenusEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.moveUpButton_actionPerformed(e);
  }
}
