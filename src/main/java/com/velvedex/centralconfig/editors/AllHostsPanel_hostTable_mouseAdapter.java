/*
 * Forwards mouse presses and releases on the host table to the matching AllHostsPanel handlers;
 * other mouse events are ignored.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AllHostsPanel_hostTable_mouseAdapter extends MouseAdapter
{
  AllHostsPanel adaptee;


  AllHostsPanel_hostTable_mouseAdapter(AllHostsPanel adaptee)
  {
    this.adaptee = adaptee;
  }


  public void mouseReleased(MouseEvent e)
  {
    adaptee.hostTable_mouseReleased(e);
  }


  public void mousePressed(MouseEvent e)
  {
    adaptee.hostTable_mousePressed(e);
  }
}
