/*
 * Forwards the dialog strip's cancel action to
 * FileVersionDiffsEditor.cancelButton_actionPerformed, which sets the shared cancelPressed flag
 * and leaves the data table untouched.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FileVersionDiffsEditor_cancelButton_actionAdapter
    implements ActionListener {
  FileVersionDiffsEditor adaptee;

  FileVersionDiffsEditor_cancelButton_actionAdapter(FileVersionDiffsEditor
      adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.cancelButton_actionPerformed(e);
  }
}
