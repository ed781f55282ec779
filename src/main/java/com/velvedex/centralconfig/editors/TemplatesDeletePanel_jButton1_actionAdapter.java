/*
 * Forwards each "To Clipboard" button action event to jButton1_actionPerformed on the
 * TemplatesDeletePanel it was built with.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TemplatesDeletePanel_jButton1_actionAdapter implements ActionListener {
  TemplatesDeletePanel adaptee;

  TemplatesDeletePanel_jButton1_actionAdapter(TemplatesDeletePanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
