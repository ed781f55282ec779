/*
 * ChangeListener bound to one EditUserPanel that passes each ChangeEvent it receives to that
 * panel's jTabbedPane1_stateChanged method.
 */
package com.velvedex.centralconfig.swing.v3;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class EditUserPanel_jTabbedPane1_changeAdapter implements ChangeListener {
  EditUserPanel adaptee;

  EditUserPanel_jTabbedPane1_changeAdapter(EditUserPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void stateChanged(ChangeEvent e) {
    adaptee.jTabbedPane1_stateChanged(e);
  }
}
