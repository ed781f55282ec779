/*
 * GoNoGo check for listing packages; isGo returns true unconditionally.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.util.GoNoGo;

public class ListAllPackagesGoNoGo
implements GoNoGo {
  public ListAllPackagesGoNoGo() {


  }

  public boolean isGo() {
    return true;
  }


}
