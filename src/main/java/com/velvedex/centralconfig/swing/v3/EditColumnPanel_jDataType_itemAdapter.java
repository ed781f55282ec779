/*
 * Forwards data type combo box item events to EditColumnPanel, which shows or hides the length
 * controls.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class EditColumnPanel_jDataType_itemAdapter
        implements ItemListener
{
  EditColumnPanel adaptee;

  EditColumnPanel_jDataType_itemAdapter(EditColumnPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e)
  {
    adaptee.jDataType_itemStateChanged(e);
  }

}
