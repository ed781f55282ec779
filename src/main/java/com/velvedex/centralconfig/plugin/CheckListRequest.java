/*
 * Asks plugins for a checklist and picks the listener method by the runtime type of the requested
 * object.
 */
package com.velvedex.centralconfig.plugin;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.checklists.CheckListRequestListener;
import com.velvedex.swing.JmDraggableNode;

public class CheckListRequest
    implements PluginMessage
{
  Object object;

  public CheckListRequest (Object object)
  {
    this.object = object;
  }

  public Object firePluginMessage (PluginListener aPlugin)
  {
    if (aPlugin instanceof CheckListRequestListener)
    {
      // A String is taken as a class name and a JmDraggableNode as a tree node; any other object,
      // null included, goes to getCheckListFor.
      if (object instanceof String)
        return ((CheckListRequestListener) aPlugin).getCheckListForClass ((String) object);
      else if (object instanceof JmDraggableNode)
        return ((CheckListRequestListener) aPlugin).getCheckListForNode ((JmDraggableNode) object);
      else
        return ((CheckListRequestListener) aPlugin).getCheckListFor (object);
    }
    else
    {
      // A listener of another type is handed to the plugin loader together with this message's
      // listener class name, and gets null.
      ConfigurationContext.getPluginLoader ().optimizeListeners (getListenerClass (), aPlugin);
      return null;
    }
  }

  public String getListenerClass ()
  {
    return "com.velvedex.centralconfig.plugin.CheckListRequestListener";
  }

}
