/*
 * Forwards action events from the run-time environment combo box to
 * ExternalToolLocatorPanel.jComboBox1_actionPerformed, which caches the new selection.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExternalToolLocatorPanel_jComboBox1_actionAdapter
    implements ActionListener {
  ExternalToolLocatorPanel adaptee;

  ExternalToolLocatorPanel_jComboBox1_actionAdapter(ExternalToolLocatorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jComboBox1_actionPerformed(e);
  }
}
