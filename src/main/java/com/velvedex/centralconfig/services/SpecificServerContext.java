/*
 * Declares how an object names its server context, tests a context string for validity and exposes
 * its ConfigurationServer.
 */
package com.velvedex.centralconfig.services;

import com.velvedex.centralconfig.servers.ConfigurationServer;

public abstract interface SpecificServerContext
{
  public abstract String getServerContext();

  public abstract boolean isValidContext(String context);

  public abstract ConfigurationServer getConfigurationServer();
}
