/*
 * Forwards action events from the "Use literal value" menu item to the panel, which switches back
 * to the literal editor when its popup is active.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColumnHeadingPanel_noPromptMenuItem_actionAdapter implements ActionListener {
  ColumnHeadingPanel adaptee;

  ColumnHeadingPanel_noPromptMenuItem_actionAdapter(ColumnHeadingPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.noPromptMenuItem_actionPerformed(e);
  }
}
