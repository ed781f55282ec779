/*
 * Forwards action events to the TriggersPanel it was built with by calling that panel's
 * addButton1_actionPerformed with the same event.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TriggersPanel_addButton1_actionAdapter implements ActionListener {
  TriggersPanel adaptee;

  TriggersPanel_addButton1_actionAdapter(TriggersPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.addButton1_actionPerformed(e);
  }
}
