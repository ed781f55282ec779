/*
 * Hands each action event straight to editToolItem_actionPerformed on the MenusEditorPanel held
 * since construction, with no filtering.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenusEditorPanel_editToolItem_actionAdapter implements ActionListener {

  MenusEditorPanel adaptee;

  MenusEditorPanel_editToolItem_actionAdapter(MenusEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.editToolItem_actionPerformed(e);
  }
}
