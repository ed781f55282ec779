/*
 * Forwards clicks on the add button to the panel's addButton_actionPerformed handler, keeping no
 * state of its own.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AllOSsPanel_addButton_actionAdapter implements ActionListener {
  AllOSsPanel adaptee;

  AllOSsPanel_addButton_actionAdapter(AllOSsPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.addButton_actionPerformed(e);
  }
}
