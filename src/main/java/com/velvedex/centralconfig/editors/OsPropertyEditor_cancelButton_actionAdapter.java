/*
 * Forwards Cancel button clicks to OsPropertyEditor's cancel handler, which disposes its parent
 * panel.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OsPropertyEditor_cancelButton_actionAdapter
    implements ActionListener {

  OsPropertyEditor adaptee;

  OsPropertyEditor_cancelButton_actionAdapter(OsPropertyEditor adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.cancelButton_actionPerformed(e);
  }

}
