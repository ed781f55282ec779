/*
 * Passes each ChangeEvent to the panel's jTabbedPane1_stateChanged handler; the panel reference
 * given at construction is its only state.
 */
package com.velvedex.centralconfig.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class DatabasesEditorPanel_jTabbedPane1_changeAdapter
    implements ChangeListener {
  DatabasesEditorPanel adaptee;

  DatabasesEditorPanel_jTabbedPane1_changeAdapter(DatabasesEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void stateChanged(ChangeEvent e) {
    adaptee.jTabbedPane1_stateChanged(e);
  }
}
