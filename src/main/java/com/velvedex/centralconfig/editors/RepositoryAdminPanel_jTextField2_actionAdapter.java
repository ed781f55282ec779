/*
 * Passes each action event it receives, unchanged, to jTextField2_actionPerformed on the
 * RepositoryAdminPanel supplied when the adapter is constructed.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RepositoryAdminPanel_jTextField2_actionAdapter
    implements ActionListener {

  RepositoryAdminPanel adaptee;

  RepositoryAdminPanel_jTextField2_actionAdapter(RepositoryAdminPanel
      adaptee) {

    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {

    adaptee.jTextField2_actionPerformed(e);
  }

}
