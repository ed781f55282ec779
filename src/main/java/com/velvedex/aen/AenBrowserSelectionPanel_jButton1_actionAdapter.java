/*
 * Passes each ActionEvent from the panel's "..." button to
 * AenBrowserSelectionPanel.jButton1_actionPerformed, and holds no other state.
 */
package com.velvedex.aen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AenBrowserSelectionPanel_jButton1_actionAdapter implements ActionListener
{
  private AenBrowserSelectionPanel adaptee;

  AenBrowserSelectionPanel_jButton1_actionAdapter (AenBrowserSelectionPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed (ActionEvent e)
  {
    adaptee.jButton1_actionPerformed (e);
  }
}
