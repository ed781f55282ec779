/*
 * When triggered, only asks ConfigurationContext to display information message 20000 with the key
 * DeletePackage; nothing is deleted here.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class DeletePackage extends JmAction {
  public DeletePackage() {
  }

  public DeletePackage(String name) {
    super(name);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent event) {
    ConfigurationContext.displayInformationMessage(20000,
        "DeletePackage");
  }

}
