/*
 * Passes mouse clicks and releases from the channel list to the panel: a click opens the channel,
 * and a release may show the About popup.
 */
package com.velvedex.aen;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AenFiltersPanel_jList1_mouseAdapter extends MouseAdapter {
  private AenFiltersPanel adaptee;

  AenFiltersPanel_jList1_mouseAdapter(AenFiltersPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseClicked(MouseEvent e) {
    adaptee.jList1_mouseClicked(e);
  }

  public void mouseReleased(MouseEvent evt) {
    adaptee.jList1_mouseReleased(evt);
  }
}
