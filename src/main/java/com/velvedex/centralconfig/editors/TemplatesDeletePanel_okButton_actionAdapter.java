/*
 * Forwards each OK button action event to okButton_actionPerformed on the TemplatesDeletePanel
 * given at construction.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TemplatesDeletePanel_okButton_actionAdapter implements ActionListener {
  TemplatesDeletePanel adaptee;

  TemplatesDeletePanel_okButton_actionAdapter(TemplatesDeletePanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.okButton_actionPerformed(e);
  }
}
