package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards only mouse releases and presses on the table to the panel; clicks, drags and other
 * callbacks keep MouseAdapter's empty defaults.
 */
class AllPAsPanel_jTable1_mouseAdapter extends MouseAdapter
{
  AllPAsPanel adaptee;

  AllPAsPanel_jTable1_mouseAdapter (AllPAsPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void mouseReleased (MouseEvent e)
  {
    adaptee.jTable1_mouseReleased (e);
  }

  public void mousePressed (MouseEvent e)
  {
    adaptee.jTable1_mousePressed (e);
  }
}
