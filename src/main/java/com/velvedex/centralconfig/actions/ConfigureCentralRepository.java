/*
 * When fired, this action only shows an information message carrying its own name, passing 20000
 * to displayInformationMessage. The no-argument constructor names and enables the action.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class ConfigureCentralRepository
    extends JmAction
{
  public ConfigureCentralRepository()
  {
    this("ConfigureCentralRepository");
  }

  public ConfigureCentralRepository(String _name)
  {
    super(_name);
    this.setEnabled(true);
  }

  public void actionPerformed(ActionEvent evt)
  {
    ConfigurationContext.displayInformationMessage( 20000, "ConfigureCentralRepository");
  }
}
