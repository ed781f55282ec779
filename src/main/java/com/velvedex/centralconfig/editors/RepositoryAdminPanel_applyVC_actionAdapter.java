/*
 * Passes each action event it receives, unchanged, to applyVC_actionPerformed on the
 * RepositoryAdminPanel given to its constructor.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RepositoryAdminPanel_applyVC_actionAdapter
    implements ActionListener {

  RepositoryAdminPanel adaptee;

  RepositoryAdminPanel_applyVC_actionAdapter(RepositoryAdminPanel
      adaptee) {

    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {

    adaptee.applyVC_actionPerformed(e);
  }

}
