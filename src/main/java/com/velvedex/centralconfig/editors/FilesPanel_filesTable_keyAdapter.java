/*
 * Routes key releases on the files table to FilesPanel.filesTable_keyReleased, whose body is
 * empty, so they have no effect.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class FilesPanel_filesTable_keyAdapter extends KeyAdapter {
  FilesPanel adaptee;

  FilesPanel_filesTable_keyAdapter(FilesPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void keyReleased(KeyEvent e) {
    adaptee.filesTable_keyReleased(e);
  }
}
