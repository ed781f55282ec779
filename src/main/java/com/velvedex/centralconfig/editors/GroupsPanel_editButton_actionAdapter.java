/*
 * Sends the edit button's clicks to GroupsPanel.editButton_actionPerformed, which edits the first
 * selected row, if any.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GroupsPanel_editButton_actionAdapter
implements ActionListener
{
  GroupsPanel adaptee;

  GroupsPanel_editButton_actionAdapter(GroupsPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.editButton_actionPerformed(e);
  }
}
