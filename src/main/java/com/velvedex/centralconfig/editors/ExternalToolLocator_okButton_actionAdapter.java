/*
 * Forwards OK button action events to ExternalToolLocatorPanel.okButton_actionPerformed, which
 * records ADD before calling ConfigurationContext.panelDisposeParent.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExternalToolLocator_okButton_actionAdapter implements
    ActionListener {
          ExternalToolLocatorPanel adaptee;

  ExternalToolLocator_okButton_actionAdapter(ExternalToolLocatorPanel adaptee) {
          this.adaptee = adaptee;
        }

  public void actionPerformed(ActionEvent e) {
          adaptee.okButton_actionPerformed(e);
        }
}
