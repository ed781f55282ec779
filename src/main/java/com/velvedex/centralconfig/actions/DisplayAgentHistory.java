/*
 * When triggered, only asks ConfigurationContext to display information message 20000 with the key
 * DisplayAgentHistory; no history is fetched here.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class DisplayAgentHistory extends JmAction {
  public DisplayAgentHistory() {
  }

  public DisplayAgentHistory(String name) {
    super(name);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent event) {
    ConfigurationContext.displayInformationMessage(20000,
        "DisplayAgentHistory");
  }

}
