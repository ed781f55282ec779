/*
 * Holds one process-wide table from module name to a Boolean flag, reached through a lazily
 * created, synchronized singleton.
 */
package com.velvedex.centralconfig.services;

import java.util.Hashtable;

/**
 * Keeps track of the modules (such as "PA" and "OS") that are registered, and
 * whether each is enabled.
 */
public class ModuleMonitor
{
  static ModuleMonitor instance = null;

  Hashtable modules = new Hashtable();

  public static synchronized ModuleMonitor getInstance()
  {
    if (instance == null)
    {
      instance = new ModuleMonitor();
    }
    return instance;
  }

  public void registerModule(String name)
  {
    // A module starts disabled, and registering it again keeps whatever flag it has.
    if (!modules.containsKey(name))
    {
      modules.put(name, Boolean.FALSE);
    }
  }

  public void enableModule(String name)
  {
    // Names that were never registered are ignored, so enabling or disabling cannot add a module.
    if (modules.containsKey(name))
    {
      modules.put(name, Boolean.TRUE);
    }
  }

  public void disableModule(String name)
  {
    if (modules.containsKey(name))
    {
      modules.put(name, Boolean.FALSE);
    }
  }
}
