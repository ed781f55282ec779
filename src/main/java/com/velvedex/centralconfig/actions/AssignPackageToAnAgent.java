/*
 * When fired, this action only shows an information message carrying its name, passing 20000 to
 * displayInformationMessage. The no-argument constructor leaves the name and enabled state to
 * JmAction's defaults.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class AssignPackageToAnAgent
    extends JmAction
{
  public AssignPackageToAnAgent()
  {
  }

  public AssignPackageToAnAgent(String _name)
  {
    super(_name);
    this.setEnabled(true);
  }

  public void actionPerformed(ActionEvent evt)
  {
    ConfigurationContext.displayInformationMessage( 20000, "AssignPackageToAnAgent");
  }
}
