/*
 * List selection listener that passes every selection change, with the same event, to
 * jParameterList_valueChanged on the SQLParameterListPanel it was built with.
 */
package com.velvedex.centralconfig.swing;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class EditUserSignalPanel_jParameterList_listSelectionAdapter
    implements ListSelectionListener
{
  SQLParameterListPanel adaptee;

  EditUserSignalPanel_jParameterList_listSelectionAdapter(SQLParameterListPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void valueChanged(ListSelectionEvent e) {
    adaptee.jParameterList_valueChanged(e);
  }
}
