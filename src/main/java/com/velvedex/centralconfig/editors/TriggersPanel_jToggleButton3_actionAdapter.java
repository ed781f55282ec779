/*
 * Forwards each action event it receives to TriggersPanel.jToggleButton3_actionPerformed, keeping
 * the panel it was built with as its target.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Holds the panel passed to the constructor and passes each ActionEvent on to that panel's
 * jToggleButton3_actionPerformed.
 */
class TriggersPanel_jToggleButton3_actionAdapter implements ActionListener {
  TriggersPanel adaptee;

  TriggersPanel_jToggleButton3_actionAdapter(TriggersPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jToggleButton3_actionPerformed(e);
  }
}
