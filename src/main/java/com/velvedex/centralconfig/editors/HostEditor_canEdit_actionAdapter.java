/*
 * Forwards action events from the canEdit checkbox to HostEditor.canEdit_actionPerformed on the
 * editor it was created for.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HostEditor_canEdit_actionAdapter
    implements ActionListener {
  HostEditor adaptee;

  HostEditor_canEdit_actionAdapter(HostEditor adaptee) {

    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {

    adaptee.canEdit_actionPerformed(e);
  }
}
