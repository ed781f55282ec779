/*
 * Forwards each action event from the reset button to
 * AllXactionsPanel.resetButton_actionPerformed, so the panel's handler runs on every click.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AllXactionsPanel_resetButton_actionAdapter implements java.awt.event.ActionListener {
  AllXactionsPanel adaptee;

  AllXactionsPanel_resetButton_actionAdapter(AllXactionsPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.resetButton_actionPerformed(e);
  }
}
