/*
 * Contract for a login manager that joins the login status listener and installable contracts with
 * a server context name, a call to broadcast its intent and a call to load its servers.
 */
package com.velvedex.centralconfig.services;

import com.velvedex.centralconfig.plugin.LoginStatusListener;
import com.velvedex.centralconfig.util.Installable;

/**
 * A login manager for one server context, listed in loginsupport.properties
 * "managers" and installed by ConfigurationContext.installLoginManagers.
 */
public interface LoginSupport
    extends LoginStatusListener, Installable
{
  public String getServerContext();

  public void broadcastIntent();

  public void loadServers();
}
