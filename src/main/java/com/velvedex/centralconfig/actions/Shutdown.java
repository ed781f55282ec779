/*
 * Delegates entirely to ConfigurationContext.shutdown each time it runs; this class adds no checks
 * of its own.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class Shutdown extends JmAction {
  public Shutdown() {
  }

  public Shutdown(String actionName) {
    super(actionName);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent ae) {
    ConfigurationContext.shutdown();
  }
}


/*-- End of Shutdown --*/
