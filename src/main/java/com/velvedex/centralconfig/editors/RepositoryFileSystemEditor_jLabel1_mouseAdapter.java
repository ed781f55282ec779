/*
 * Extends MouseAdapter so that only clicks are handled; each click on jLabel1 calls
 * RepositoryFileSystemEditor.jLabel1_mouseClicked.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RepositoryFileSystemEditor_jLabel1_mouseAdapter
  extends MouseAdapter {
  RepositoryFileSystemEditor adaptee;
  RepositoryFileSystemEditor_jLabel1_mouseAdapter(RepositoryFileSystemEditor adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseClicked(MouseEvent e) {
    adaptee.jLabel1_mouseClicked(e);
  }
}
