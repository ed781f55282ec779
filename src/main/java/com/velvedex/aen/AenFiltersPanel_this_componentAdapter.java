/*
 * Passes componentShown events to the panel so that its channel list is refilled each time it
 * becomes visible.
 */
package com.velvedex.aen;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class AenFiltersPanel_this_componentAdapter extends ComponentAdapter {
  private AenFiltersPanel adaptee;

  AenFiltersPanel_this_componentAdapter(AenFiltersPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void componentShown(ComponentEvent e) {
    adaptee.this_componentShown(e);
  }
}
