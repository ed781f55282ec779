/*
 * Asks a JmTaskListListener plugin for the task list that belongs to a class name.
 */
package com.velvedex.centralconfig.plugin;

import com.velvedex.centralconfig.ConfigurationContext;

public class JmTaskListRequest
    implements PluginMessage
{

  String name;

  /**
   * This string is the name given to the plugin loader when a listener of another type is reached.
   */
  public String getListenerClass ()
  {
    return "com.velvedex.centralconfig.plugin.JmTaskListRequest";
  }

  public JmTaskListRequest (String objectClassName)
  {
    // The class name is kept exactly as given and passed unchanged to getTaskList.
    name = objectClassName;
  }

  /**
   * A JmTaskListListener answers with its task list; any other listener gives null.
   */
  public Object firePluginMessage (PluginListener plugin)
  {
    if (plugin instanceof JmTaskListListener)
    {
      return ( (JmTaskListListener) plugin).getTaskList (name);
    }
    else
      ConfigurationContext.getPluginLoader ().optimizeListeners (getListenerClass (), plugin);

    return null;
  }
}
