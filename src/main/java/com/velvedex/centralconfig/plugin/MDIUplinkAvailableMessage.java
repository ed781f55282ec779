/*
 * Announces that an MDI uplink is being attached or removed, so that MDIUplinkReceiver plugins can
 * link to it or let it go.
 */
package com.velvedex.centralconfig.plugin;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.MDIUplink;
import com.velvedex.centralconfig.util.MDIUplinkReceiver;

public class MDIUplinkAvailableMessage
    implements PluginMessage
{
  protected MDIUplink linker;
  /**
   * The default of true never survives, because the only constructor always assigns this field.
   */
  protected boolean installing = true;

  public MDIUplinkAvailableMessage (MDIUplink linker, boolean installing)
  {
    this.linker = linker;
    this.installing = installing;
  }

  public String getListenerClass ()
  {
    return "com.velvedex.centralconfig.plugin.MDIUplinkReceiver";
  }

  public Object firePluginMessage (PluginListener plugin)
  {
    if (plugin instanceof MDIUplinkReceiver)
    {
      // true leads to uplink and false to detatch, both called with the same linker; other
      // listener types go to the plugin loader.
      if (installing)
        ( (MDIUplinkReceiver) plugin).uplink (linker);
      else
        ( (MDIUplinkReceiver) plugin).detatch (linker);
    }
    else
      ConfigurationContext.getPluginLoader ().optimizeListeners (getListenerClass (), plugin);

    return null;
  }
}
