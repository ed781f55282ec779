/*
 * Notifies LoginStatusListener plugins of a logon or logoff in a server context, and passes the
 * accompanying data table along to them.
 */
package com.velvedex.centralconfig.plugin;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.util.TypedHashtable;

public class LoginStatus
    implements PluginMessage
{
  String serverContext;
  TypedHashtable data;

  public String getListenerClass ()
  {
    return "com.velvedex.centralconfig.plugin.LoginStatusListener";
  }

  public LoginStatus (String serverContext, TypedHashtable data)
  {
    this.serverContext = serverContext;
    this.data = data;
  }

  public Object firePluginMessage (PluginListener plugin)
  {
    if (plugin instanceof LoginStatusListener)
    {
      // The "Logged on" entry decides which call is made: when isTrue reports it, logon is called,
      // otherwise logoff. The data table must not be null once a matching listener is reached.
      if (data.isTrue ("Logged on"))
        ( (LoginStatusListener) plugin).logon (serverContext, data);
      else
        ( (LoginStatusListener) plugin).logoff (serverContext, data);
    }
    else
      ConfigurationContext.getPluginLoader ().optimizeListeners (getListenerClass (), plugin);

    return null;
  }
}
