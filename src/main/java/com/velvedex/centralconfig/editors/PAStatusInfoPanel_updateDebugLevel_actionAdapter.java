/*
 * Forwards action events from the debug-level button to updateDebugLevel_actionPerformed on the
 * PAStatusInfoPanel it was built with.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PAStatusInfoPanel_updateDebugLevel_actionAdapter implements ActionListener
{
  PAStatusInfoPanel adaptee;

  PAStatusInfoPanel_updateDebugLevel_actionAdapter(PAStatusInfoPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.updateDebugLevel_actionPerformed(e);
  }
}
