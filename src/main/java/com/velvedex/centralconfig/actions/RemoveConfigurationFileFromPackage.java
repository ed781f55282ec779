/*
 * The no-arg constructor uses the class name as the action's label. Firing the action only shows
 * an information message with that same name, with 20000 passed alongside.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class RemoveConfigurationFileFromPackage
    extends JmAction {
  public RemoveConfigurationFileFromPackage() {
    this("RemoveConfigurationFileFromPackage");
  }

  public RemoveConfigurationFileFromPackage(String label) {
    super(label);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent e) {
    ConfigurationContext.displayInformationMessage(20000,
        "RemoveConfigurationFileFromPackage");
  }

}
