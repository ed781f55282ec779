/*
 * Passes the About menu item's action to the panel, which shows the selected channel's description
 * in an information dialog.
 */
package com.velvedex.aen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AenFiltersPanel_jMenuItem1_actionAdapter implements ActionListener {
  private AenFiltersPanel adaptee;

  AenFiltersPanel_jMenuItem1_actionAdapter(AenFiltersPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem1_actionPerformed(e);
  }
}
