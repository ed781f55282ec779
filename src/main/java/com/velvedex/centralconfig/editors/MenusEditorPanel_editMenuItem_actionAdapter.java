/*
 * Forwards action events to editMenuItem_actionPerformed on the MenusEditorPanel it was
 * constructed with, adding no behaviour of its own.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenusEditorPanel_editMenuItem_actionAdapter implements ActionListener {

  MenusEditorPanel adaptee;

  MenusEditorPanel_editMenuItem_actionAdapter(MenusEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.editMenuItem_actionPerformed(e);
  }
}
