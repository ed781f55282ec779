/*
 * Forwards Cancel button action events to NewTablePanel, which fires event id 8 and closes the
 * parent dialog.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewTablePanel_cancelButton_actionAdapter
    implements ActionListener {
  NewTablePanel adaptee;

  NewTablePanel_cancelButton_actionAdapter(NewTablePanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cancelButton_actionPerformed(e);
  }
}
