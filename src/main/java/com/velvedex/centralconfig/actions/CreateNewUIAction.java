/*
 * Shows a CreateNewActionPanel titled Create New Action each time the action fires, using
 * showTheUser without a mode argument.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.swing.CreateNewActionPanel;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class CreateNewUIAction extends JmAction {
  public CreateNewUIAction() {
  }

  public CreateNewUIAction(String name) {
    super(name);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent event) {
    // A new panel is built on each call, so nothing entered earlier carries over.
    CreateNewActionPanel cnap = new CreateNewActionPanel();
    ConfigurationContext.showTheUser(cnap, "Create New Action");
  }

}
