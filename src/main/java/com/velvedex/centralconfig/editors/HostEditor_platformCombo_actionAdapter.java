/*
 * Forwards action events from the platform combo to HostEditor.platformCombo_actionPerformed on
 * the editor passed at construction.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HostEditor_platformCombo_actionAdapter
    implements ActionListener {
  HostEditor adaptee;

  HostEditor_platformCombo_actionAdapter(HostEditor adaptee) {

    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {

    adaptee.platformCombo_actionPerformed(e);
  }
}
