/*
 * Forwards each action event to deleteButton_actionPerformed on the UsersPanel that was passed to
 * the constructor.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UsersPanel_deleteButton_actionAdapter implements ActionListener
{
  UsersPanel adaptee;

  UsersPanel_deleteButton_actionAdapter(UsersPanel adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.deleteButton_actionPerformed(e);
  }
}
