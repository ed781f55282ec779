/*
 * Plugin contract for receiving a severity level and a text message.
 */
package com.velvedex.centralconfig.plugin;

public interface InformationMessageListener
    extends PluginListener
{
  void handleMessage (int severity, String message);
}
