/*
 * Forwards every action event it receives to the SquirtSQL instance's jButton1_actionPerformed
 * handler.
 */
package com.velvedex.centralconfig.swing;

import java.awt.event.ActionEvent;

class ActionListener implements java.awt.event.ActionListener {
  SquirtSQL adaptee;

  ActionListener(SquirtSQL adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
