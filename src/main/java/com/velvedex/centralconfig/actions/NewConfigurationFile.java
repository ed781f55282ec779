/*
 * Action that shows an information message labelled NewConfigurationFile through
 * ConfigurationContext, directly on the calling thread rather than on a new one.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class NewConfigurationFile
    extends JmAction {
  public NewConfigurationFile() {
    this("NewConfigurationFile");
  }

  public NewConfigurationFile(String name) {
    super(name);
    setEnabled(true);
  }


  public void actionPerformed(ActionEvent e) {
    ConfigurationContext.displayInformationMessage(20000, "NewConfigurationFile");
  }


}
