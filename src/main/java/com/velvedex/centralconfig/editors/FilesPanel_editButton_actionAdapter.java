/*
 * Forwards edit button action events to FilesPanel.editButton_actionPerformed, which opens the
 * editor for the first selected table row.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FilesPanel_editButton_actionAdapter implements ActionListener
{
  FilesPanel adaptee;

  FilesPanel_editButton_actionAdapter(FilesPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.editButton_actionPerformed(e);
  }
}
