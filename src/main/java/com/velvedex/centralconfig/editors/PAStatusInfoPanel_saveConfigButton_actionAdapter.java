/*
 * Forwards action events from the save button to saveConfigButton_actionPerformed on the
 * PAStatusInfoPanel it was built with.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PAStatusInfoPanel_saveConfigButton_actionAdapter implements ActionListener
{
  PAStatusInfoPanel adaptee;

  PAStatusInfoPanel_saveConfigButton_actionAdapter(PAStatusInfoPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.saveConfigButton_actionPerformed(e);
  }
}
