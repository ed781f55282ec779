/*
 * Action listener that keeps the panel it was given and forwards each event unchanged to that
 * panel's jButton1_actionPerformed.
 */
package com.velvedex.centralconfig.swing;

import java.awt.event.ActionEvent;

class ButtonedMainUIPanel_jButton1_actionAdapter implements java.awt.event.ActionListener
{
  ButtonedMainUIPanel adaptee;

  ButtonedMainUIPanel_jButton1_actionAdapter(ButtonedMainUIPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton1_actionPerformed(e);
  }
}
