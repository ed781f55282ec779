/*
 * Gate that always allows the check-in action: isGo returns true unconditionally.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.util.GoNoGo;

public class CheckInConfigurationFileGoNoGo
    implements GoNoGo
{
  public boolean isGo()
  {
    return true;
  }
}
