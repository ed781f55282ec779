/*
 * Menu action that, when triggered, only displays an information message with code 20000 and the
 * text "SendAssignedPackageToAgent".
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class SendAssignedPackageToAgent extends JmAction
{
  public SendAssignedPackageToAgent()
  {
  }

  public SendAssignedPackageToAgent(String s)
  {
    super(s);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent actionevent)
  {
    ConfigurationContext.displayInformationMessage(20000, "SendAssignedPackageToAgent");
  }
}
