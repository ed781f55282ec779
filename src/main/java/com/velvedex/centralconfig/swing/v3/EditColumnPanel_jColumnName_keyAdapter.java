/*
 * Forwards key releases in the column name field to EditColumnPanel, which enables OK when the
 * trimmed name is non-empty.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EditColumnPanel_jColumnName_keyAdapter
        extends KeyAdapter
{
  EditColumnPanel adaptee;

  EditColumnPanel_jColumnName_keyAdapter(EditColumnPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void keyReleased(KeyEvent e)
  {
    adaptee.jColumnName_keyReleased(e);
  }

}
