/*
 * Passes focus gained and lost events from the channel list to the panel, which shows or removes
 * the list's focus border and may select the first entry.
 */
package com.velvedex.aen;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class AenFiltersPanel_jList1_focusAdapter extends FocusAdapter {
  private AenFiltersPanel adaptee;

  AenFiltersPanel_jList1_focusAdapter(AenFiltersPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void focusGained(FocusEvent e) {
    adaptee.jList1_focusGained(e);
  }

  public void focusLost(FocusEvent e) {
    adaptee.jList1_focusLost(e);
  }
}
