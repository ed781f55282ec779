/*
 * Forwards clicks on the Connect button to the panel's connectButton_actionPerformed handler,
 * holding only a reference to that panel.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AllOSsPanel_connectButton_actionAdapter implements ActionListener {
  AllOSsPanel adaptee;

  AllOSsPanel_connectButton_actionAdapter(AllOSsPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.connectButton_actionPerformed(e);
  }
}
