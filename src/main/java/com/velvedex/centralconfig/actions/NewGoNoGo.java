/*
 * GoNoGo check that answers go only when ConfigServerLoginManager reports its current client as
 * logged in.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.services.ConfigServerLoginManager;
import com.velvedex.centralconfig.util.GoNoGo;

public class NewGoNoGo
implements GoNoGo {
  public NewGoNoGo() {


  }

  public boolean isGo() {
    return ConfigServerLoginManager.isLoggedIn(ConfigServerLoginManager.getCurrentClient());
  }


}
