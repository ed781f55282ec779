/*
 * Forwards action events from the remove button to the panel's RemoveFilterButton_actionPerformed,
 * which drops the selected assigned filters from the table and the map.
 */
package com.velvedex.common.repository.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RestrictionFilterSelectionPanel_RemoveFilterButton_actionAdapter implements ActionListener {
  RestrictionFilterSelectionPanel adaptee;

  RestrictionFilterSelectionPanel_RemoveFilterButton_actionAdapter(RestrictionFilterSelectionPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
      adaptee.RemoveFilterButton_actionPerformed(e);
  }
}
