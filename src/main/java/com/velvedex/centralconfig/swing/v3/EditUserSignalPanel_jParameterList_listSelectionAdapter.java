/*
 * Forwards list selection changes to the parameter-list handler of the EditUserSignalPanel passed
 * to its constructor, including changes that are still adjusting.
 */
package com.velvedex.centralconfig.swing.v3;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class EditUserSignalPanel_jParameterList_listSelectionAdapter implements ListSelectionListener
{
  EditUserSignalPanel adaptee;
  EditUserSignalPanel_jParameterList_listSelectionAdapter(EditUserSignalPanel adaptee)
  {
    this.adaptee = adaptee;
  }
  public void valueChanged(ListSelectionEvent e)
  {
    adaptee.jParameterList_valueChanged(e);
  }
}
