/*
 * Asks a MailServiceListener plugin to send a mail, passing sender, recipient, subject, body and
 * server in that order.
 */
package com.velvedex.centralconfig.plugin;

import com.velvedex.centralconfig.ConfigurationContext;

public class MailRequest
    implements PluginMessage
{
  String sender;
  String recipient;
  String subject;
  String message;
  String server;

  public MailRequest (String sender, String recipient, String subject, String message, String server)
  {
    this.sender = sender;
    this.recipient = recipient;
    this.subject = subject;
    this.message = message;
    this.server = server;
  }

  public String getListenerClass ()
  {
    return "com.velvedex.centralconfig.plugin.MailServiceListener";
  }

  public Object firePluginMessage (PluginListener plugin)
  {
    // No result of the send comes back: this method always returns null, and other listener types
    // are handed to the plugin loader with this message's listener class name.
    if (plugin instanceof MailServiceListener)
    {
      ( (MailServiceListener) plugin).sendMessage (sender, recipient, subject, message, server);
    }
    else
      ConfigurationContext.getPluginLoader ().optimizeListeners (getListenerClass (), plugin);

    return null;
  }
}
