/*
 * Hands action events to newToolMenuItem_actionPerformed on the stored MenusEditorPanel, with no
 * filtering or extra work in this listener.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenusEditorPanel_newToolMenuItem_actionAdapter implements ActionListener {

  MenusEditorPanel adaptee;

  MenusEditorPanel_newToolMenuItem_actionAdapter(MenusEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.newToolMenuItem_actionPerformed(e);
  }
}
