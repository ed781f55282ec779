/*
 * Forwards item-state changes, such as a new selection in a combo box, to the EditUserSignalPanel
 * instance passed to its constructor.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class EditUserSignalPanel_jDataType_itemAdapter implements ItemListener
{
  EditUserSignalPanel adaptee;
  EditUserSignalPanel_jDataType_itemAdapter(EditUserSignalPanel adaptee)
  {
    this.adaptee = adaptee;
  }
  public void itemStateChanged(ItemEvent e)
  {
    adaptee.jDataType_itemStateChanged(e);
  }
}
