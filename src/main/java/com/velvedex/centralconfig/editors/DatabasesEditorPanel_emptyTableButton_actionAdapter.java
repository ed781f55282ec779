/*
 * Passes each action event to the panel's emptyTableButton_actionPerformed handler; the panel
 * reference given at construction is its only state.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DatabasesEditorPanel_emptyTableButton_actionAdapter
    implements ActionListener {
  DatabasesEditorPanel adaptee;

  DatabasesEditorPanel_emptyTableButton_actionAdapter(DatabasesEditorPanel
      adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.emptyTableButton_actionPerformed(e);
  }
}
