/*
 * Forwards each action event it receives, unchanged, to jMenuItem2_actionPerformed on the
 * JmDesktopManager passed to its constructor.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JmDesktopManager_jMenuItem2_actionAdapter
implements ActionListener  {
  JmDesktopManager adaptee;

  JmDesktopManager_jMenuItem2_actionAdapter(JmDesktopManager adaptee)  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)  {
    adaptee.jMenuItem2_actionPerformed(e);
  }

}
