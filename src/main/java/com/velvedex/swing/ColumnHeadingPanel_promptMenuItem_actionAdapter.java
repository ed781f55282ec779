/*
 * Forwards action events from the "Use prompted value" menu item to the panel, which then switches
 * its center to the prompt combo.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColumnHeadingPanel_promptMenuItem_actionAdapter implements ActionListener {
  ColumnHeadingPanel adaptee;

  ColumnHeadingPanel_promptMenuItem_actionAdapter(ColumnHeadingPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.promptMenuItem_actionPerformed(e);
  }
}
