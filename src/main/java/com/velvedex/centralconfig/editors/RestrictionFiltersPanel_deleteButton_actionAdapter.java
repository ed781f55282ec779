/*
 * Forwards delete-button clicks from the toolbar to deleteButton_actionPerformed on the
 * RestrictionFiltersPanel it was built with.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RestrictionFiltersPanel_deleteButton_actionAdapter implements ActionListener
{
  RestrictionFiltersPanel adaptee;

  RestrictionFiltersPanel_deleteButton_actionAdapter(RestrictionFiltersPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.deleteButton_actionPerformed(e);
  }
}
