/*
 * Forwards action events, such as a button press, to the new-parameter handler of the
 * EditUserSignalPanel passed to its constructor.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;

class EditUserSignalPanel_jNewParameter_actionAdapter implements java.awt.event.ActionListener {
  EditUserSignalPanel adaptee;

  EditUserSignalPanel_jNewParameter_actionAdapter(EditUserSignalPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jNewParameter_actionPerformed(e);
  }
}
