/*
 * Relays each action event it receives to editRegionButton_actionPerformed on the
 * ProcessControlPanel passed to its constructor.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;

class ProcessControlPanel_editRegionButton_actionAdapter
    implements java.awt.event.ActionListener {
  ProcessControlPanel adaptee;

  ProcessControlPanel_editRegionButton_actionAdapter(
      ProcessControlPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.editRegionButton_actionPerformed(e);
  }
}
