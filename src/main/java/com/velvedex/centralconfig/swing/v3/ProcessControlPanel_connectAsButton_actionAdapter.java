/*
 * Relays each action event it receives to connectAsButton_actionPerformed on the
 * ProcessControlPanel passed to its constructor.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;

class ProcessControlPanel_connectAsButton_actionAdapter
    implements java.awt.event.ActionListener {
  ProcessControlPanel adaptee;

  ProcessControlPanel_connectAsButton_actionAdapter(
      ProcessControlPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.connectAsButton_actionPerformed(e);
  }
}
