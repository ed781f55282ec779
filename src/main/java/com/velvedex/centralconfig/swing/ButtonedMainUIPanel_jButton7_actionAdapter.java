/*
 * Action listener that keeps the panel it was given and forwards each event to
 * jButton7_actionPerformed, which ignores the event.
 */
package com.velvedex.centralconfig.swing;

import java.awt.event.ActionEvent;

class ButtonedMainUIPanel_jButton7_actionAdapter implements java.awt.event.ActionListener
{
  ButtonedMainUIPanel adaptee;

  ButtonedMainUIPanel_jButton7_actionAdapter(ButtonedMainUIPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton7_actionPerformed(e);
  }
}
