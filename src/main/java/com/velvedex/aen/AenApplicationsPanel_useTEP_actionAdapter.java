/*
 * Passes each ActionEvent it receives to the useTEP_actionPerformed handler of the
 * AenApplicationsPanel given at construction, and holds no other state.
 */
package com.velvedex.aen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AenApplicationsPanel_useTEP_actionAdapter implements ActionListener
{
  private AenApplicationsPanel adaptee;

  AenApplicationsPanel_useTEP_actionAdapter (AenApplicationsPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed (ActionEvent e)
  {
    adaptee.useTEP_actionPerformed (e);
  }
}
