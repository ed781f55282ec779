/*
 * Asks a plugin for a ConfigurationEditor, either for an object or for a class name.
 */
package com.velvedex.centralconfig.plugin;

import com.velvedex.centralconfig.ConfigurationContext;

public class EditorRequest
    implements PluginMessage
{
  Object object;

  public EditorRequest (Object object)
  {
    this.object = object;
  }

  public String getListenerClass ()
  {
    return "com.velvedex.centralconfig.plugin.EditorRequestListener";
  }

  public Object firePluginMessage (PluginListener plugin)
  {
    if (plugin instanceof EditorRequestListener)
    {
      // A String is taken as a class name for getEditorForClass; any other object, null included,
      // goes to getEditorFor. Other listener types go to the plugin loader and get null.
      if (object instanceof String)
        return ( (EditorRequestListener) plugin).getEditorForClass ( (String) object);
      else
        return ( (EditorRequestListener) plugin).getEditorFor (object);
    }
    else
      ConfigurationContext.getPluginLoader ().optimizeListeners (getListenerClass (), plugin);

    return null;
  }
}
