/*
 * Broadcasts a change between online and offline to OnlineStatusListener plugins.
 */
package com.velvedex.centralconfig.plugin;

import com.velvedex.centralconfig.ConfigurationContext;

public class OnlineStatus
    implements PluginMessage
{
  protected boolean online;

  public OnlineStatus (boolean online)
  {
    this.online = online;
  }

  public String getListenerClass ()
  {
    return "com.velvedex.centralconfig.plugin.OnlineStatusListener";
  }

  public Object firePluginMessage (PluginListener plugin)
  {
    if (plugin instanceof OnlineStatusListener)
    {
      // true calls online and false calls offline; other listener types go to the plugin loader,
      // and null is returned in every case.
      if (online)
        ( (OnlineStatusListener) plugin).online ();
      else
        ( (OnlineStatusListener) plugin).offline ();
    }
    else
      ConfigurationContext.getPluginLoader ().optimizeListeners (getListenerClass (), plugin);

    return null;
  }
}
