/*
 * GoNoGo check for locating ObjectServers; isGo returns true unconditionally.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.util.GoNoGo;

public class LocateObjectServersGoNoGo
implements GoNoGo {
  public LocateObjectServersGoNoGo() {


  }

  public boolean isGo() {

    return true;
  }


}
