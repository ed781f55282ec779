/*
 * Sends the add button's clicks to GroupsPanel.addButton_actionPerformed, which opens the
 * new-group dialog.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GroupsPanel_addButton_actionAdapter
implements ActionListener
{
  GroupsPanel adaptee;

  GroupsPanel_addButton_actionAdapter(GroupsPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.addButton_actionPerformed(e);
  }
}
