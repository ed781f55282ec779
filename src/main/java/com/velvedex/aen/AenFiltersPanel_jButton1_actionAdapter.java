/*
 * Passes action events from the Defaults button to AenFiltersPanel.jButton1_actionPerformed, which
 * resets popup positions for all channels.
 */
package com.velvedex.aen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AenFiltersPanel_jButton1_actionAdapter implements ActionListener {
  private AenFiltersPanel adaptee;

  AenFiltersPanel_jButton1_actionAdapter(AenFiltersPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
