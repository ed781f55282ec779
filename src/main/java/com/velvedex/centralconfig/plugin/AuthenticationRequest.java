/*
 * Carries an encrypted packet on the plugin bus so that an AuthenticationRequestListener can
 * authenticate it and send back its answer as the result of firing.
 */
package com.velvedex.centralconfig.plugin;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.rma.EncryptedPacket;

public final class AuthenticationRequest
    implements PluginMessage
{
  EncryptedPacket data;

  public AuthenticationRequest (EncryptedPacket data)
  {
    this.data = data;
  }

  public String getListenerClass ()
  {
    return "com.velvedex.centralconfig.plugin.AuthenticationRequestListener";
  }

  public Object firePluginMessage (PluginListener plugin)
  {
    if (plugin instanceof AuthenticationRequestListener)
    {
      // A null packet fails the instanceof test, so the listener is not called and null is
      // returned.
      if (data instanceof EncryptedPacket)
        return ((AuthenticationRequestListener) plugin).authenticate (data);
      else
        return null;
    }
    else
      ConfigurationContext.getPluginLoader ().optimizeListeners (getListenerClass (), plugin);

    return null;
  }
}
