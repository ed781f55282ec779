/*
 * A go/no-go check that always answers go, since isGo returns true with no condition.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.util.GoNoGo;

public
class InstallationResultGoNoGo
      implements GoNoGo {
	public InstallationResultGoNoGo() {
	}

	public boolean isGo() {
		return true;
	}

  }
