/*
 * Plugin contract for reacting to a selection of items being deleted or restored.
 */
package com.velvedex.centralconfig.plugin;

import java.util.Vector;

public interface DeletionNotificationListener
    extends PluginListener
{
  void handleDeletion (Vector selection);

  void handleUndeletion (Vector selection);
}
