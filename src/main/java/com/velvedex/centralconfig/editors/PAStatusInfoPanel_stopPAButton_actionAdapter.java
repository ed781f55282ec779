/*
 * Forwards action events from the stop button to stopPAButton_actionPerformed on the
 * PAStatusInfoPanel it was built with.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PAStatusInfoPanel_stopPAButton_actionAdapter implements ActionListener
{
  PAStatusInfoPanel adaptee;
  
  PAStatusInfoPanel_stopPAButton_actionAdapter(PAStatusInfoPanel adaptee)
  {
    this.adaptee = adaptee;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    adaptee.stopPAButton_actionPerformed(e);
  }
}
