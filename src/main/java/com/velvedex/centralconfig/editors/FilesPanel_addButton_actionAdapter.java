/*
 * Forwards action events from the add button to FilesPanel.addButton_actionPerformed, which opens
 * an empty new-file editor.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FilesPanel_addButton_actionAdapter implements ActionListener
{
  FilesPanel adaptee;

  FilesPanel_addButton_actionAdapter(FilesPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.addButton_actionPerformed(e);
  }
}
