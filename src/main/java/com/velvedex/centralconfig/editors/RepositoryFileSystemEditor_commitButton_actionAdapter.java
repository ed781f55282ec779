/*
 * Forwards action events from the commit button to
 * RepositoryFileSystemEditor.commitButton_actionPerformed, using the editor given to its
 * constructor; registered in jbInit.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RepositoryFileSystemEditor_commitButton_actionAdapter
  implements ActionListener {
  RepositoryFileSystemEditor adaptee;
  RepositoryFileSystemEditor_commitButton_actionAdapter(RepositoryFileSystemEditor adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.commitButton_actionPerformed(e);
  }
}
