/*
 * Passes each action event it receives, unchanged, to auditFileDeleteButton_actionPerformed on the
 * RepositoryAdminPanel supplied when this adapter is constructed.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RepositoryAdminPanel_auditFileDeleteButton_actionAdapter
    implements ActionListener {

  RepositoryAdminPanel adaptee;

  RepositoryAdminPanel_auditFileDeleteButton_actionAdapter(RepositoryAdminPanel
      adaptee) {

    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {

    adaptee.auditFileDeleteButton_actionPerformed(e);
  }

}
