/*
 * Forwards only mouse clicks to archiveFileList_mouseClicked on the given RepositoryAdminPanel;
 * other mouse events keep MouseAdapter's empty defaults.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RepositoryAdminPanel_archiveFileList_mouseAdapter
    extends MouseAdapter {

  RepositoryAdminPanel adaptee;

  RepositoryAdminPanel_archiveFileList_mouseAdapter(RepositoryAdminPanel
      adaptee) {

    this.adaptee = adaptee;
  }

  public void mouseClicked(MouseEvent e) {

    adaptee.archiveFileList_mouseClicked(e);
  }

}
