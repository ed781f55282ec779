package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.GoNoGo;

public class CCServerLogOutGoNoGo
    implements GoNoGo
{
  /**
   * True only when a repository is registered under the empty key.
   */
  public boolean isGo()
  {
    if (ConfigurationContext.getRemoteCentralRepository("") != null)
    {
      return true;
    }
    else
    {
      return false;
    }
  }
}
