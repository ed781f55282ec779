/*
 * Forwards each action event to testMenuButton_actionPerformed on the MenusEditorPanel it was
 * built with, leaving all handling to that panel.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenusEditorPanel_testMenuButton_actionAdapter implements ActionListener {

  MenusEditorPanel adaptee;

  MenusEditorPanel_testMenuButton_actionAdapter(MenusEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  @Override
public void actionPerformed(ActionEvent e) {
    adaptee.testMenuButton_actionPerformed(e);
  }
}
