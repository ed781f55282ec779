/*
 * Forwards each item event from the array checkbox to arrayCheckBox_itemStateChanged on the
 * SQLParameterListPanel given to its constructor.
 */
package com.velvedex.centralconfig.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SQLParameterListPanel_arrayCheckBox_itemAdapter implements ItemListener {

  SQLParameterListPanel adaptee;

  SQLParameterListPanel_arrayCheckBox_itemAdapter(SQLParameterListPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e) {
    adaptee.arrayCheckBox_itemStateChanged(e);
  }
}
