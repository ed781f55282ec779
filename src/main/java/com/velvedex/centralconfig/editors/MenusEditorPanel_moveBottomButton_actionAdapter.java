/*
 * Forwards action events to moveBottomButton_actionPerformed on the MenusEditorPanel given at
 * construction, leaving all handling to that panel.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenusEditorPanel_moveBottomButton_actionAdapter implements ActionListener {

  MenusEditorPanel adaptee;

  MenusEditorPanel_moveBottomButton_actionAdapter(MenusEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.moveBottomButton_actionPerformed(e);
  }
}
