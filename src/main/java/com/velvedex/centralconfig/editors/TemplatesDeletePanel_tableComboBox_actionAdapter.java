/*
 * Forwards each table combo action event to tableComboBox_actionPerformed on the
 * TemplatesDeletePanel it was built with.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TemplatesDeletePanel_tableComboBox_actionAdapter implements ActionListener {
  TemplatesDeletePanel adaptee;

  TemplatesDeletePanel_tableComboBox_actionAdapter(TemplatesDeletePanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.tableComboBox_actionPerformed(e);
  }
}
