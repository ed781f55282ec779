/*
 * Opens the resource management window titled Resource Management, building a new InstallPanel
 * instance for every opening instead of reusing an earlier one.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.distribution.InstallPanel;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class ResourceManagement
    extends JmAction {
  public ResourceManagement() {
  }

  public ResourceManagement(String label) {
    super(label);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent e) {
    ConfigurationContext.showTheUser(new InstallPanel(),
                                     "Resource Management");
  }

}
