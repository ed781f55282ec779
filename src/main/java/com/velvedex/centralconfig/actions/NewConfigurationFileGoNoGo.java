/*
 * GoNoGo check for a new configuration file; isGo returns true unconditionally.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.util.GoNoGo;

public class NewConfigurationFileGoNoGo
implements GoNoGo {
  public NewConfigurationFileGoNoGo() {


  }

  public boolean isGo() {
    return true;
  }


}
