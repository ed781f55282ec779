/*
 * Passes each action event it receives, unchanged, to dropButton_actionPerformed on the
 * RepositoryAdminPanel supplied when the adapter is constructed.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RepositoryAdminPanel_dropButton_actionAdapter
    implements ActionListener {

  RepositoryAdminPanel adaptee;

  RepositoryAdminPanel_dropButton_actionAdapter(RepositoryAdminPanel
      adaptee) {

    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {

    adaptee.dropButton_actionPerformed(e);
  }

}
