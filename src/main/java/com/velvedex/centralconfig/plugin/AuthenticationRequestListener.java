/*
 * Plugin contract for answering an encrypted authentication packet with a result object.
 */
package com.velvedex.centralconfig.plugin;

import com.velvedex.common.repository.rma.EncryptedPacket;

public interface AuthenticationRequestListener
    extends PluginListener
{
  Object authenticate (EncryptedPacket data);
}
