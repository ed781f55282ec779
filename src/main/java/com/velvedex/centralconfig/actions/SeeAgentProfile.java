/*
 * When fired, hands 20000 and the text SeeAgentProfile to the context's information message
 * display; nothing else happens.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class SeeAgentProfile
    extends JmAction {
  /**
   * Sets no label and leaves the enabled state to JmAction.
   */
  public SeeAgentProfile() {
  }

  public SeeAgentProfile(String label) {
    super(label);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent e) {
    ConfigurationContext.displayInformationMessage(20000, "SeeAgentProfile");
  }

}
