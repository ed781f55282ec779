/*
 * Relays each action event it receives to addButton1_actionPerformed on the ProcessControlPanel
 * passed to its constructor.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;

class ProcessControlPanel_addButton1_actionAdapter
    implements java.awt.event.ActionListener {
  ProcessControlPanel adaptee;

  ProcessControlPanel_addButton1_actionAdapter(ProcessControlPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.addButton1_actionPerformed(e);
  }
}
