/*
 * Forwards action events to the panel's removeFromRegionButton_actionPerformed, which can throw
 * RemoteException.
 */
package com.velvedex.centralconfig.swing.v3;

import com.velvedex.centralconfig.ConfigurationContext;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

class ProcessControlPanel_removeFromRegionButton_actionAdapter
    implements java.awt.event.ActionListener {
  ProcessControlPanel adaptee;

  ProcessControlPanel_removeFromRegionButton_actionAdapter(
      ProcessControlPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    try {
      adaptee.removeFromRegionButton_actionPerformed(e);
    }
    catch (RemoteException ex) {
      ConfigurationContext.getLogger().
          logSystem("DatabasesEditorPanel.actionPerformed", ex);
    }
  }
}
