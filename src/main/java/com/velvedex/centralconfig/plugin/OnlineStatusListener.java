/*
 * Plugin contract for being told when the application goes online or offline.
 */
package com.velvedex.centralconfig.plugin;

public interface OnlineStatusListener
    extends PluginListener
{
  void online ();

  void offline ();
}
