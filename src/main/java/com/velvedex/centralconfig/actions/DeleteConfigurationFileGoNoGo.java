/*
 * Implements GoNoGo so that isGo returns true on every call.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.util.GoNoGo;

public class DeleteConfigurationFileGoNoGo implements GoNoGo {
  public boolean isGo() {
    return true;
  }

}
