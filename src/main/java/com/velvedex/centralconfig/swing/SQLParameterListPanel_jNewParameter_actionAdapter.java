/*
 * Forwards each add-button action to jNewParameter_actionPerformed on the SQLParameterListPanel
 * given to its constructor.
 */
package com.velvedex.centralconfig.swing;

import java.awt.event.ActionEvent;

class SQLParameterListPanel_jNewParameter_actionAdapter implements java.awt.event.ActionListener {

  SQLParameterListPanel adaptee;

  SQLParameterListPanel_jNewParameter_actionAdapter(SQLParameterListPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jNewParameter_actionPerformed(e);
  }
}
