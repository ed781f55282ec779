/*
 * Passes each action event to moveDownButton_actionPerformed on the stored MenusEditorPanel, which
 * carries out the handling itself.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenusEditorPanel_moveDownButton_actionAdapter implements ActionListener {

  MenusEditorPanel adaptee;

  MenusEditorPanel_moveDownButton_actionAdapter(MenusEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.moveDownButton_actionPerformed(e);
  }
}
