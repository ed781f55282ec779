/*
 * Passes each ActionEvent it receives to the jMenuItem3_actionPerformed handler of the
 * AenApplicationsPanel given at construction, and holds no other state.
 */
package com.velvedex.aen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AenApplicationsPanel_jMenuItem3_actionAdapter implements ActionListener
{
  private AenApplicationsPanel adaptee;
  AenApplicationsPanel_jMenuItem3_actionAdapter (AenApplicationsPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed (ActionEvent e)
  {
    adaptee.jMenuItem3_actionPerformed (e);
  }
}
