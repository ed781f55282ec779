/*
 * Forwards edit-button clicks to editButton_actionPerformed, which opens the first selected row in
 * a modal editor and does nothing when no row is selected.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RestrictionFiltersPanel_editButton_actionAdapter implements ActionListener
{
  RestrictionFiltersPanel adaptee;

  RestrictionFiltersPanel_editButton_actionAdapter(RestrictionFiltersPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.editButton_actionPerformed(e);
  }
}
