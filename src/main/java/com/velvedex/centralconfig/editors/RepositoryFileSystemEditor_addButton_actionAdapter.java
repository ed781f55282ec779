/*
 * Forwards action events from the add button to
 * RepositoryFileSystemEditor.addButton_actionPerformed, using the editor given to its constructor;
 * registered in jbInit.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RepositoryFileSystemEditor_addButton_actionAdapter
  implements ActionListener {
  RepositoryFileSystemEditor adaptee;
  RepositoryFileSystemEditor_addButton_actionAdapter(RepositoryFileSystemEditor adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.addButton_actionPerformed(e);
  }
}
