/*
 * Forwards action events from the delete button to FilesPanel.deleteButton_actionPerformed, which
 * asks for confirmation and then deletes the selected files.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FilesPanel_deleteButton_actionAdapter implements ActionListener
{
  FilesPanel adaptee;

  FilesPanel_deleteButton_actionAdapter(FilesPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.deleteButton_actionPerformed(e);
  }
}
