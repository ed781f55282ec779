/*
 * Forwards each action event it receives, unchanged, to jButton3_actionPerformed on the
 * JmDesktopManager passed to its constructor.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JmDesktopManager_jButton3_actionAdapter implements ActionListener {
  private JmDesktopManager adaptee;
  JmDesktopManager_jButton3_actionAdapter(JmDesktopManager adaptee) {
    this.adaptee = adaptee;
  }
  
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton3_actionPerformed(e);
  }
}
