/*
 * Passes clicks on the assigned-filters table to the panel, which removes all selected filters on
 * a left double-click; other mouse events are ignored.
 */
package com.velvedex.common.repository.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RestrictionFilterSelectionPanel_assignedFiltersTable_mouseAdapter extends MouseAdapter {
  RestrictionFilterSelectionPanel adaptee;

  RestrictionFilterSelectionPanel_assignedFiltersTable_mouseAdapter(RestrictionFilterSelectionPanel adaptee) {
    this.adaptee = adaptee;
  }
  @Override
  public void mouseClicked(MouseEvent e) {
    adaptee.assignedFiltersTable_mouseClicked(e);
  }
}
