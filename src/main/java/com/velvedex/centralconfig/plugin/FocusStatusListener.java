/*
 * Plugin contract for being told when a plugin loses or gains focus.
 */
package com.velvedex.centralconfig.plugin;

public interface FocusStatusListener
    extends PluginListener
{
  void pluginLostFocus (Plugin plugin);

  void pluginGainedFocus (Plugin plugin);
}
