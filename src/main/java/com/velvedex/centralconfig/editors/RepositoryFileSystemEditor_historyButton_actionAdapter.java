/*
 * Forwards action events from the history button to
 * RepositoryFileSystemEditor.historyButton_actionPerformed, using the editor given to its
 * constructor; registered in jbInit.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RepositoryFileSystemEditor_historyButton_actionAdapter
  implements ActionListener {
  RepositoryFileSystemEditor adaptee;
  RepositoryFileSystemEditor_historyButton_actionAdapter(RepositoryFileSystemEditor adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.historyButton_actionPerformed(e);
  }
}
