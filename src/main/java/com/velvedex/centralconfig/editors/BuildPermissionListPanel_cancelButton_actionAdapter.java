/*
 * Forwards action events to BuildPermissionListPanel.cancelButton_actionPerformed, which closes
 * the parent panel and clears the OK flag.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BuildPermissionListPanel_cancelButton_actionAdapter implements ActionListener {
  BuildPermissionListPanel adaptee;

  BuildPermissionListPanel_cancelButton_actionAdapter(BuildPermissionListPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cancelButton_actionPerformed(e);
  }
}
