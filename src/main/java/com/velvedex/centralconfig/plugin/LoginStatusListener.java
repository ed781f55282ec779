package com.velvedex.centralconfig.plugin;

import com.velvedex.common.repository.util.TypedHashtable;

/**
 * will be notified when a user has logged on or logged off
 */
public interface LoginStatusListener
    extends PluginListener
{
  // implies moving from offline to online.
  void logon (String serverContext, TypedHashtable data);

  // implies moving from online to offline
  void logoff (String serverContext, TypedHashtable data);
}
