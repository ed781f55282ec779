/*
 * Passes key releases on the groups table to GroupsPanel, which then resyncs the edit and delete
 * buttons.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class GroupsPanel_groupsTable_keyAdapter
extends KeyAdapter
{
  GroupsPanel adaptee;

  GroupsPanel_groupsTable_keyAdapter(GroupsPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void keyReleased(KeyEvent e)
  {
    adaptee.groupsTable_keyReleased(e);
  }
}
