/*
 * Forwards clicks on the telnet button to AllHostsPanel.telnetButton_actionPerformed on the panel
 * given at construction.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AllHostsPanel_telnetButton_actionAdapter implements ActionListener
{
  AllHostsPanel adaptee;


  AllHostsPanel_telnetButton_actionAdapter(AllHostsPanel adaptee)
  {
    this.adaptee = adaptee;
  }


  public void actionPerformed(ActionEvent e)
  {
    adaptee.telnetButton_actionPerformed(e);
  }
}
