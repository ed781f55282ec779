/*
 * Forwards each action event from the destination combo box unchanged to the owning
 * RemoteFileSystemEditor's destinationCombo_actionPerformed, which updates the destination and
 * dials it.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoteFileSystemEditor_destinationCombo_actionAdapter
    implements ActionListener {

  RemoteFileSystemEditor adaptee;

  RemoteFileSystemEditor_destinationCombo_actionAdapter(RemoteFileSystemEditor
      adaptee) {

    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {

    adaptee.destinationCombo_actionPerformed(e);

  }

}
