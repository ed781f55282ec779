/*
 * Passes clicks on the all-filters table to the panel, which adds the selected filter on a left
 * double-click; other mouse events are ignored.
 */
package com.velvedex.common.repository.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RestrictionFilterSelectionPanel_allFiltersTable_mouseAdapter extends MouseAdapter {
  RestrictionFilterSelectionPanel adaptee;

  RestrictionFilterSelectionPanel_allFiltersTable_mouseAdapter(RestrictionFilterSelectionPanel adaptee) {
    this.adaptee = adaptee;
  }
  @Override
  public void mouseClicked(MouseEvent e) {
    adaptee.allFiltersTable_mouseClicked(e);
  }
}
