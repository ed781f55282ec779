/*
 * Passes key releases from the channel list to the panel, where Enter, Right arrow and Space open
 * the selected channel.
 */
package com.velvedex.aen;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class AenFiltersPanel_jList1_keyAdapter extends KeyAdapter {
  private AenFiltersPanel adaptee;

  AenFiltersPanel_jList1_keyAdapter(AenFiltersPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void keyReleased(KeyEvent e) {
    adaptee.jList1_keyReleased(e);
  }
}
