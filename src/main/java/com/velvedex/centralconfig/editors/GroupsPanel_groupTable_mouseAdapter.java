/*
 * Passes mouse presses and releases on the groups table to GroupsPanel; presses resync the buttons
 * and, on a plain double click, open the group editor.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class GroupsPanel_groupTable_mouseAdapter
extends MouseAdapter
{
  GroupsPanel adaptee;

  GroupsPanel_groupTable_mouseAdapter(GroupsPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void mousePressed(MouseEvent e)
  {
    adaptee.groupTable_mousePressed(e);
  }

public void mouseReleased(MouseEvent e)
{
  adaptee.groupsTable_mouseReleased(e);
}
}
