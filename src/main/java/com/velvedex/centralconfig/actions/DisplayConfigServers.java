/*
 * Re-installs the config servers and then resyncs the login managers through ConfigurationContext.
 * In local mode it does nothing.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class DisplayConfigServers extends JmAction {
  public DisplayConfigServers() {
  }

  public DisplayConfigServers(String name) {
    super(name);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent event) {
    if (ConfigurationContext.isLocalMode()) {
      return;
    }

    // All three branches (no list, an empty list, a non-empty list) run the same two calls in the
    // same order, installConfigServers before resyncLoginManagers, so the outcome does not depend
    // on the known login managers.
    if (ConfigurationContext.getKnownLoginManagers() == null) {
      ConfigurationContext.installConfigServers();
      ConfigurationContext.resyncLoginManagers();
    }
    else if (ConfigurationContext.getKnownLoginManagers().size() == 0) {
      ConfigurationContext.installConfigServers();
      ConfigurationContext.resyncLoginManagers();
    }
    else {
      ConfigurationContext.installConfigServers();
      ConfigurationContext.resyncLoginManagers();
    }
  }

}
