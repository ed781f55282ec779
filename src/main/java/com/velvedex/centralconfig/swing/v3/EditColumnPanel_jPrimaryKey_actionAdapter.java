/*
 * Forwards primary key check box actions to EditColumnPanel, which then re-applies the No Default
 * and No Modify locks.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditColumnPanel_jPrimaryKey_actionAdapter
        implements ActionListener
{
  EditColumnPanel adaptee;

  EditColumnPanel_jPrimaryKey_actionAdapter(EditColumnPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jPrimaryKey_actionPerformed(e);
  }

}
