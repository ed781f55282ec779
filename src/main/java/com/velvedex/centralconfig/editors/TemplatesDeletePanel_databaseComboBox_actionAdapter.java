/*
 * Forwards each action event from the database combo to the TemplatesDeletePanel's
 * databaseComboBox_actionPerformed, which refreshes the table list.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TemplatesDeletePanel_databaseComboBox_actionAdapter implements ActionListener {
  TemplatesDeletePanel adaptee;

  TemplatesDeletePanel_databaseComboBox_actionAdapter(TemplatesDeletePanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.databaseComboBox_actionPerformed(e);
  }
}
