/*
 * Passes each ActionEvent it receives to the jTextField1_actionPerformed handler of the
 * AenApplicationsPanel given at construction, and holds no other state.
 */
package com.velvedex.aen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AenApplicationsPanel_jTextField1_actionAdapter implements ActionListener
{
  private AenApplicationsPanel adaptee;
  AenApplicationsPanel_jTextField1_actionAdapter (AenApplicationsPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed (ActionEvent e)
  {
    adaptee.jTextField1_actionPerformed (e);
  }
}
