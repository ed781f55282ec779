/*
 * Forwards add-button clicks to the owning panel's addButton_actionPerformed, which opens a modal
 * editor for a new restriction filter.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RestrictionFiltersPanel_addButton_actionAdapter implements ActionListener
{
  RestrictionFiltersPanel adaptee;

  RestrictionFiltersPanel_addButton_actionAdapter(RestrictionFiltersPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.addButton_actionPerformed(e);
  }
}
