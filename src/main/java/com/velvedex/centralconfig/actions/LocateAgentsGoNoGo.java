/*
 * GoNoGo check for locating agents; isGo returns true unconditionally.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.util.GoNoGo;

public class LocateAgentsGoNoGo
implements GoNoGo {
  public LocateAgentsGoNoGo() {


  }

  public boolean isGo() {
         return true;
  }


}
