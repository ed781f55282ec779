/*
 * Forwards each item event from the data type combo to jDataType_itemStateChanged on the
 * SQLParameterListPanel given to its constructor.
 */
package com.velvedex.centralconfig.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SQLParameterListPanel_jDataType_itemAdapter implements ItemListener {

  SQLParameterListPanel adaptee;

  SQLParameterListPanel_jDataType_itemAdapter(SQLParameterListPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e) {
    adaptee.jDataType_itemStateChanged(e);
  }
}
