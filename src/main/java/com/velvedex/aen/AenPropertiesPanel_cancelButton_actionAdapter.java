/*
 * Forwards Cancel button clicks to the panel's cancelButton_actionPerformed, which marks the
 * dialog cancelled and disposes it.
 */
package com.velvedex.aen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AenPropertiesPanel_cancelButton_actionAdapter implements ActionListener {
  private AenPropertiesPanel adaptee;

  AenPropertiesPanel_cancelButton_actionAdapter(AenPropertiesPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.cancelButton_actionPerformed(e);
  }
}
