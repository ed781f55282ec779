/*
 * When fired, only displays information message 20000 with the key DeleteConfigurationFile.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class DeleteConfigurationFile extends JmAction {
  public DeleteConfigurationFile() {
    // Unlike the empty constructors elsewhere, this one names the action and enables it.
    this("DeleteConfigurationFile");
  }

  public DeleteConfigurationFile(String name) {
    super(name);
    setEnabled(true);

  }

  public void actionPerformed(ActionEvent event) {

    ConfigurationContext.displayInformationMessage(20000,
        "DeleteConfigurationFile");
    return;


  }

}
