/*
 * Routes mouse presses on the files table to FilesPanel.fileTable_mousePressed, which syncs the
 * buttons and opens an editor on a double click.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FilesPanel_fileTable_mouseAdapter extends MouseAdapter {
  FilesPanel adaptee;

  FilesPanel_fileTable_mouseAdapter(FilesPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void mousePressed(MouseEvent e) {
    adaptee.fileTable_mousePressed(e);
  }
}
