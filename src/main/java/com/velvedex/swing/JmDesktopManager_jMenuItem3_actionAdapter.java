/*
 * Forwards each action event it receives, unchanged, to jMenuItem3_actionPerformed on the
 * JmDesktopManager passed to its constructor.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JmDesktopManager_jMenuItem3_actionAdapter
implements ActionListener  {
  JmDesktopManager adaptee;

  JmDesktopManager_jMenuItem3_actionAdapter(JmDesktopManager adaptee)  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)  {
    adaptee.jMenuItem3_actionPerformed(e);
  }

}
