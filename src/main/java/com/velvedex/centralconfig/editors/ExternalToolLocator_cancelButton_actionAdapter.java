/*
 * Forwards Cancel button action events to ExternalToolLocatorPanel.cancelButton_actionPerformed,
 * which records CANCEL before calling ConfigurationContext.panelDisposeParent.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExternalToolLocator_cancelButton_actionAdapter implements ActionListener {
  ExternalToolLocatorPanel adaptee;

  ExternalToolLocator_cancelButton_actionAdapter(ExternalToolLocatorPanel
      adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.cancelButton_actionPerformed(e);
  }
}
