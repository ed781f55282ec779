/*
 * Action that puts the configuration context into its locked state by calling
 * ConfigurationContext.setLock(true) each time it fires; nothing here unlocks it.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class LockOut
    extends JmAction {
  public LockOut() {
    this("LockOut");
  }

  public LockOut(String name) {
    super(name);
    setEnabled(true);
  }


  public void actionPerformed(ActionEvent e) {
    ConfigurationContext.setLock(true);
  }


}
