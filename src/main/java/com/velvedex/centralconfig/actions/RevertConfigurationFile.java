/*
 * The no-arg constructor labels the action with the class name. Firing it shows an information
 * message carrying that same name, with 20000 passed alongside.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class RevertConfigurationFile
    extends JmAction {
  public RevertConfigurationFile() {
    this("RevertConfigurationFile");
  }

  public RevertConfigurationFile(String label) {
    super(label);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent e) {
    ConfigurationContext.displayInformationMessage(20000,
        "RevertConfigurationFile");
  }

}
