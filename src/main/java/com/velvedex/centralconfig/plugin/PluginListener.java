package com.velvedex.centralconfig.plugin;

/**
 * Marker interface for listeners registered on the plugin bus.
 */
public interface PluginListener
{
}
