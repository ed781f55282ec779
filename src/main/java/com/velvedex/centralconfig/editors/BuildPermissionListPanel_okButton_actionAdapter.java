/*
 * Forwards action events to BuildPermissionListPanel.okButton_actionPerformed, which builds
 * permission items from the selected objects and closes the parent.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BuildPermissionListPanel_okButton_actionAdapter implements ActionListener {
  BuildPermissionListPanel adaptee;

  BuildPermissionListPanel_okButton_actionAdapter(BuildPermissionListPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.okButton_actionPerformed(e);
  }
}
