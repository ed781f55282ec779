/*
 * Passes an object to a ConfigurationListener plugin and prints each listener it reaches to
 * standard output.
 */
package com.velvedex.centralconfig.plugin;

import com.velvedex.centralconfig.ConfigurationContext;

public class ConfigurationRequest
    implements PluginMessage
{
  Object object;

  public ConfigurationRequest (Object object)
  {
    this.object = object;
  }

  public String getListenerClass ()
  {
    return "com.velvedex.centralconfig.plugin.ConfigurationListener";
  }

  /**
   * Whatever getConfiguration returns is not passed on: this method returns null in every case,
   * and other listener types go to the plugin loader.
   */
  public Object firePluginMessage (PluginListener plugin)
  {
    if (plugin instanceof
        ConfigurationListener)
    {
      ( (ConfigurationListener) plugin).getConfiguration (object);
      System.out.println ("    on " + plugin);
    }
    else
      ConfigurationContext.getPluginLoader ().optimizeListeners (getListenerClass (), plugin);

    return null;
  }
}
