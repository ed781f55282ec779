/*
 * Forwards mouse clicks on the heading panel's checkLabel to the panel, which then toggles its
 * checkbox if enabled.
 */
package com.velvedex.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EntityHeadingPanel_checkLabel_mouseAdapter extends MouseAdapter
{
  EntityHeadingPanel adaptee;

  EntityHeadingPanel_checkLabel_mouseAdapter(EntityHeadingPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void mouseClicked(MouseEvent e)
  {
    adaptee.checkLabel_mouseClicked(e);
  }
}
