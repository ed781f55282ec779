/*
 * Forwards only mouse clicks to usersList_mouseClicked on the given RepositoryAdminPanel; other
 * mouse events keep MouseAdapter's empty defaults.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RepositoryAdminPanel_usersList_mouseAdapter
    extends MouseAdapter {

  RepositoryAdminPanel adaptee;

  RepositoryAdminPanel_usersList_mouseAdapter(RepositoryAdminPanel
      adaptee) {

    this.adaptee = adaptee;
  }

  public void mouseClicked(MouseEvent e) {

    adaptee.usersList_mouseClicked(e);
  }

}
