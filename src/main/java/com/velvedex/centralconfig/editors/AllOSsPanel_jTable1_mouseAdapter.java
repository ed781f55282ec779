package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards only mouse presses and releases on the table to the panel; clicks, drags and other
 * callbacks keep MouseAdapter's empty defaults.
 */
class AllOSsPanel_jTable1_mouseAdapter extends MouseAdapter
{
  AllOSsPanel adaptee;

  AllOSsPanel_jTable1_mouseAdapter (AllOSsPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void mousePressed (MouseEvent e)
  {
    adaptee.jTable1_mousePressed (e);
  }

  public void mouseReleased (MouseEvent e)
  {
    adaptee.jTable1_mouseReleased (e);
  }
}
