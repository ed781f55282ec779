/*
 * Forwards each action event it receives, unchanged, to jButton2_actionPerformed on the
 * JmDesktopManager passed to its constructor.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JmDesktopManager_jButton2_actionAdapter implements ActionListener {
  private JmDesktopManager adaptee;
  JmDesktopManager_jButton2_actionAdapter(JmDesktopManager adaptee) {
    this.adaptee = adaptee;
  }
  
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton2_actionPerformed(e);
  }
}
