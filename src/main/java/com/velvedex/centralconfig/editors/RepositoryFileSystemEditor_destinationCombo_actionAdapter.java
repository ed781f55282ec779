/*
 * Forwards the destination combo's action events to
 * RepositoryFileSystemEditor.destinationCombo_actionPerformed, which resets the viewer's rmi
 * endpoint; registered in jbInit.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RepositoryFileSystemEditor_destinationCombo_actionAdapter
  implements ActionListener {
  RepositoryFileSystemEditor adaptee;
  RepositoryFileSystemEditor_destinationCombo_actionAdapter(RepositoryFileSystemEditor adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.destinationCombo_actionPerformed(e);
  }
}
