/*
 * Menu action that is enabled when it is given a name, but does nothing when it is triggered.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class CreateNewService extends JmAction {
  public CreateNewService() {
  }

  public CreateNewService(String name) {
    super(name);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent event) {}

}
