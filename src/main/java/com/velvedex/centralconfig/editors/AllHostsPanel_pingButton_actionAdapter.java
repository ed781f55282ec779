/*
 * Forwards clicks on the ping button to AllHostsPanel.pingButton_actionPerformed on the panel
 * given at construction.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AllHostsPanel_pingButton_actionAdapter implements ActionListener
{
  AllHostsPanel adaptee;


  AllHostsPanel_pingButton_actionAdapter(AllHostsPanel adaptee)
  {
    this.adaptee = adaptee;
  }


  public void actionPerformed(ActionEvent e)
  {
    adaptee.pingButton_actionPerformed(e);
  }
}
