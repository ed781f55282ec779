/*
 * Passes each action event it receives, unchanged, to deleteArchiveFileButton_actionPerformed on
 * the RepositoryAdminPanel supplied when this adapter is constructed.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RepositoryAdminPanel_deleteArchiveFileButton_actionAdapter
    implements ActionListener {

  RepositoryAdminPanel adaptee;

  RepositoryAdminPanel_deleteArchiveFileButton_actionAdapter(RepositoryAdminPanel
      adaptee) {

    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {

    adaptee.deleteArchiveFileButton_actionPerformed(e);
  }

}
