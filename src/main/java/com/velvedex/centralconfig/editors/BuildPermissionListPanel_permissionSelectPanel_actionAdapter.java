/*
 * Forwards twin-list action events to
 * BuildPermissionListPanel.permissionSelectPanel_actionPerformed, which reloads available objects
 * after entries are removed from the selection.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BuildPermissionListPanel_permissionSelectPanel_actionAdapter implements ActionListener {
  BuildPermissionListPanel adaptee;

  BuildPermissionListPanel_permissionSelectPanel_actionAdapter(BuildPermissionListPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.permissionSelectPanel_actionPerformed(e);
  }
}
