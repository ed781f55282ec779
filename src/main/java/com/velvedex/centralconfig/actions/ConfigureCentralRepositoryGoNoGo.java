/*
 * Gate that always allows the repository configuration action: isGo returns true unconditionally.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.util.GoNoGo;

public class ConfigureCentralRepositoryGoNoGo
    implements GoNoGo
{
  public boolean isGo()
  {
    return true;
  }
}
