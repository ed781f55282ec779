/*
 * Tells DeletionNotificationListener plugins which items were deleted, by handing them the
 * selection vector.
 */
package com.velvedex.centralconfig.plugin;

import com.velvedex.centralconfig.ConfigurationContext;

import java.util.Vector;

public class DeletionNotification
    implements PluginMessage
{
  protected Vector selection;

  public DeletionNotification (Vector selection)
  {
    // The selection must not be null, because it is trimmed before it is stored; listeners receive
    // this same vector, not a copy.
    selection.trimToSize ();
    this.selection = selection;
  }

  public Object firePluginMessage (PluginListener plugin)
  {
    // Only handleDeletion is called from here, never handleUndeletion.
    if (plugin instanceof DeletionNotificationListener)
      ( (DeletionNotificationListener) plugin).handleDeletion (selection);
    else
      ConfigurationContext.getPluginLoader ().optimizeListeners (getListenerClass (), plugin);

    return null;
  }

  public String getListenerClass ()
  {
    return "com.velvedex.centralconfig.plugin.DeletionNotificationListener";
  }
}
