/*
 * Forwards action events from the new-filter button to the panel, which opens an editor for a new
 * filter and then reloads the list of all filters.
 */
package com.velvedex.common.repository.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RestrictionFilterSelectionPanel_newFilterButton_actionAdapter implements ActionListener {
  RestrictionFilterSelectionPanel adaptee;

  RestrictionFilterSelectionPanel_newFilterButton_actionAdapter(RestrictionFilterSelectionPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
      adaptee.newFilterButton_actionPerformed(e);
  }
}
