/*
 * Forwards action events to the TriggersPanel it was built with by calling that panel's
 * addButton2_actionPerformed with the same event.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TriggersPanel_addButton2_actionAdapter implements ActionListener {
  TriggersPanel adaptee;

  TriggersPanel_addButton2_actionAdapter(TriggersPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.addButton2_actionPerformed(e);
  }
}
