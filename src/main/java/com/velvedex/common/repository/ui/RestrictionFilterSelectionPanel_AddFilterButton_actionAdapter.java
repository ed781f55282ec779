/*
 * Forwards action events from the add button to the panel's AddFilterButton_actionPerformed, which
 * assigns the top table's selected filter to the grantee.
 */
package com.velvedex.common.repository.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RestrictionFilterSelectionPanel_AddFilterButton_actionAdapter implements ActionListener {
  RestrictionFilterSelectionPanel adaptee;

  RestrictionFilterSelectionPanel_AddFilterButton_actionAdapter(RestrictionFilterSelectionPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
      adaptee.AddFilterButton_actionPerformed(e);
  }
}
