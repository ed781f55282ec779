/*
 * Delivers a severity level together with a text message to InformationMessageListener plugins;
 * firing always returns null.
 */
package com.velvedex.centralconfig.plugin;

import com.velvedex.centralconfig.ConfigurationContext;

public class InformationMessage
    implements PluginMessage
{
  protected String message;
  /**
   * The severity is passed on unchanged, and no range is checked here.
   */
  protected int severity;

  private java.util.Vector calledBy = new java.util.Vector ();

  public InformationMessage (int severity, String message)
  {
    this.message = message;
    this.severity = severity;
  }

  public String getListenerClass ()
  {
    return "com.velvedex.centralconfig.plugin.InformationMessageListener";
  }

  public Object firePluginMessage (PluginListener plugin)
  {
    // Listeners of any other type are handed to the plugin loader with this message's listener
    // class name.
    if (plugin instanceof InformationMessageListener)
    {
      ( (InformationMessageListener) plugin).handleMessage (severity, message);
    }
    else
      ConfigurationContext.getPluginLoader ().optimizeListeners (getListenerClass (), plugin);

    return null;
  }
}
