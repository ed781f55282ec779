/*
 * Passes mouse presses on the filter table to the panel, which resyncs its buttons and, on a
 * double-click, opens the row for editing.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RestrictionFiltersPanel_fileTable_mouseAdapter extends MouseAdapter
{
  RestrictionFiltersPanel adaptee;

  RestrictionFiltersPanel_fileTable_mouseAdapter(RestrictionFiltersPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void mousePressed(MouseEvent e)
  {
    adaptee.restrictionFilterTable_mousePressed(e);
  }
}
