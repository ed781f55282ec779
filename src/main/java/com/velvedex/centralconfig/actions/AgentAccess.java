/*
 * Opens a ServiceAccessPanel in a window titled AgentAccess through
 * ConfigurationContext.showTheUser whenever the action fires.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.ServiceAccessPanel;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class AgentAccess
    extends JmAction
{
  public AgentAccess()
  {
  }

  public AgentAccess(String _name)
  {
    super(_name);
    this.setEnabled(true);
  }

  public void actionPerformed(ActionEvent evt)
  {
    ConfigurationContext.showTheUser(new ServiceAccessPanel(), "AgentAccess");
  }
}
