/*
 * Forwards each action event to addButton_actionPerformed on the UsersPanel that was passed to the
 * constructor.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UsersPanel_addButton_actionAdapter implements ActionListener
{
  UsersPanel adaptee;

  UsersPanel_addButton_actionAdapter(UsersPanel adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.addButton_actionPerformed(e);
  }
}
