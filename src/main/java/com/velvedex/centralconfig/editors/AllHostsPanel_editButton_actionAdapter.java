/*
 * Forwards clicks on the edit button to AllHostsPanel.editButton_actionPerformed on the panel
 * given at construction.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AllHostsPanel_editButton_actionAdapter implements ActionListener
{
  AllHostsPanel adaptee;


  AllHostsPanel_editButton_actionAdapter(AllHostsPanel adaptee)
  {
    this.adaptee = adaptee;
  }


  public void actionPerformed(ActionEvent e)
  {
    adaptee.editButton_actionPerformed(e);
  }
}
