package com.velvedex.centralconfig.plugin;

/**
 * ConfigurationRequest calls this but returns null itself.
 */
public interface ConfigurationListener
    extends PluginListener
{
  // get The configuration this listener handles.
  Object getConfiguration (Object configuration);
}
