/*
 * Action that turns off the busy indicator by calling ConfigurationContext.showWorking(false);
 * both constructors set the same description, but only the named one enables the action.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class NotBusy
    extends JmAction {
  public NotBusy() {
    setDescription("Used to clear the busy cursor");
  }

  public NotBusy(String name) {
    super(name);
    setEnabled(true);
    setDescription("Used to clear the busy cursor");
  }


  public void actionPerformed(ActionEvent e) {
    ConfigurationContext.showWorking(false);
  }


}
