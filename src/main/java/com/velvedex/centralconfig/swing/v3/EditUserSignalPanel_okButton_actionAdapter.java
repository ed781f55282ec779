/*
 * Forwards action events to the OK-button handler of the EditUserSignalPanel passed to its
 * constructor, so that panel decides what OK does.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;

class EditUserSignalPanel_okButton_actionAdapter implements java.awt.event.ActionListener
{
  EditUserSignalPanel adaptee;
  EditUserSignalPanel_okButton_actionAdapter(EditUserSignalPanel adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.okButton_actionPerformed(e);
  }
}
