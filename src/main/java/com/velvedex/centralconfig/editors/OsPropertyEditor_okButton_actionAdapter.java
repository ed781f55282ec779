/*
 * Forwards OK button clicks to OsPropertyEditor's okButton_actionPerformed, which confirms and
 * writes the property value.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OsPropertyEditor_okButton_actionAdapter
    implements ActionListener {

  OsPropertyEditor adaptee;

  OsPropertyEditor_okButton_actionAdapter(OsPropertyEditor adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.okButton_actionPerformed(e);
  }

}
