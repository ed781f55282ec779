/*
 * Forwards each Cancel button action event to cancelButton_actionPerformed on the
 * TemplatesDeletePanel given at construction.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TemplatesDeletePanel_cancelButton_actionAdapter implements ActionListener {
  TemplatesDeletePanel adaptee;

  TemplatesDeletePanel_cancelButton_actionAdapter(TemplatesDeletePanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cancelButton_actionPerformed(e);
  }
}
