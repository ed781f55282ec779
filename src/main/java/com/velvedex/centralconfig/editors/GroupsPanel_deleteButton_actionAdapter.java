/*
 * Sends the delete button's action events on to GroupsPanel.deleteButton_actionPerformed, passing
 * the event through unchanged.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GroupsPanel_deleteButton_actionAdapter
implements ActionListener
{
  GroupsPanel adaptee;

  GroupsPanel_deleteButton_actionAdapter(GroupsPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.deleteButton_actionPerformed(e);
  }
}
