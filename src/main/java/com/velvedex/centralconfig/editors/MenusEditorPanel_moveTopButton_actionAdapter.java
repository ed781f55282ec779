/*
 * Hands action events to moveTopButton_actionPerformed on the MenusEditorPanel it was constructed
 * with, which carries out the handling itself.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenusEditorPanel_moveTopButton_actionAdapter implements ActionListener {

  MenusEditorPanel adaptee;

  MenusEditorPanel_moveTopButton_actionAdapter(MenusEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.moveTopButton_actionPerformed(e);
  }
}
