/*
 * Plugin contract for sending a mail message through a given server.
 */
package com.velvedex.centralconfig.plugin;

public interface MailServiceListener
    extends PluginListener
{
  void sendMessage (String sender, String recipient, String subject, String message, String server);
}
