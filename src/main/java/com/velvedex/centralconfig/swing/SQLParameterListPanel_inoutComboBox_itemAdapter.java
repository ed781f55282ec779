/*
 * Forwards each item event from the in/out combo to inoutComboBox_itemStateChanged on the
 * SQLParameterListPanel given to its constructor.
 */
package com.velvedex.centralconfig.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SQLParameterListPanel_inoutComboBox_itemAdapter implements ItemListener {

  SQLParameterListPanel adaptee;

  SQLParameterListPanel_inoutComboBox_itemAdapter(SQLParameterListPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e) {
    adaptee.inoutComboBox_itemStateChanged(e);
  }
}
