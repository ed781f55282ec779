/*
 * Forwards only mouse presses on the panel itself to its this_mousePressed method; every other
 * mouse callback stays an empty no-op.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AllPAsPanel_this_mouseAdapter extends MouseAdapter
{
  AllPAsPanel adaptee;

  AllPAsPanel_this_mouseAdapter (AllPAsPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void mousePressed (MouseEvent e)
  {
    adaptee.this_mousePressed (e);
  }
}
