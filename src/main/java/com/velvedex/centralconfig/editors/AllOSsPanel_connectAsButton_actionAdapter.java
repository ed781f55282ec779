/*
 * Forwards clicks on the Connect As button to the panel's connectAsButton_actionPerformed handler,
 * holding only a reference to that panel.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AllOSsPanel_connectAsButton_actionAdapter implements ActionListener {
  AllOSsPanel adaptee;

  AllOSsPanel_connectAsButton_actionAdapter(AllOSsPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.connectAsButton_actionPerformed(e);
  }
}
