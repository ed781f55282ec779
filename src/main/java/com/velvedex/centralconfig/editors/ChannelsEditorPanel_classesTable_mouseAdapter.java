/*
 * Passes mouse presses and releases to the matching classesTable handlers on the
 * ChannelsEditorPanel it was built with; every other mouse event falls to MouseAdapter's empty
 * methods.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseEvent;

class ChannelsEditorPanel_classesTable_mouseAdapter extends java.awt.event.MouseAdapter
{
  ChannelsEditorPanel adaptee;

  ChannelsEditorPanel_classesTable_mouseAdapter(ChannelsEditorPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void mousePressed(MouseEvent e)
  {
    adaptee.classesTable_mousePressed(e);
  }

  public void mouseReleased(MouseEvent e)
  {
    adaptee.classesTable_mouseReleased(e);
  }
}
