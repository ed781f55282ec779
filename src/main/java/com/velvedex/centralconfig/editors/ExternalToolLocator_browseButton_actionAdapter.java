/*
 * Forwards the browse button's action events to
 * ExternalToolLocatorPanel.browseButton_actionPerformed, which opens the file chooser for the
 * executable.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExternalToolLocator_browseButton_actionAdapter implements ActionListener {
  ExternalToolLocatorPanel adaptee;

  ExternalToolLocator_browseButton_actionAdapter(ExternalToolLocatorPanel
      adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.browseButton_actionPerformed(e);
  }
}
