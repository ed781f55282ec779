/*
 * Relays each action event it receives to createNewRegionButton_actionPerformed on the
 * ProcessControlPanel passed to its constructor.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;

class ProcessControlPanel_createNewRegionButton_actionAdapter
    implements java.awt.event.ActionListener {
  ProcessControlPanel adaptee;

  ProcessControlPanel_createNewRegionButton_actionAdapter(
      ProcessControlPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.createNewRegionButton_actionPerformed(e);
  }
}
