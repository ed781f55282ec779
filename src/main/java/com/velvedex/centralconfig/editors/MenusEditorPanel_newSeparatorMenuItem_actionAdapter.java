/*
 * Forwards action events to newSeparatorMenuItem_actionPerformed on the stored MenusEditorPanel,
 * so the separator is created by panel logic only.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenusEditorPanel_newSeparatorMenuItem_actionAdapter implements ActionListener {

  MenusEditorPanel adaptee;

  MenusEditorPanel_newSeparatorMenuItem_actionAdapter(MenusEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.newSeparatorMenuItem_actionPerformed(e);
  }
}
