/*
 * Opens an ActionsUsagePanel in a window titled Actions Usage through
 * ConfigurationContext.showTheUser each time the action fires.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.swing.ActionsUsagePanel;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class ActionsProfiler
    extends JmAction
{
  public ActionsProfiler()
  {
  }

  public ActionsProfiler(String _name)
  {
    super(_name);
    this.setEnabled(true);
  }

  public void actionPerformed(ActionEvent evt)
  {
    ConfigurationContext.showTheUser(new ActionsUsagePanel(), "Actions Usage");
  }
}
