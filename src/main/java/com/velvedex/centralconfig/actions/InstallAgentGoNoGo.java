/*
 * A go/no-go check that always answers go, as isGo returns true with no condition.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.util.GoNoGo;

public
class InstallAgentGoNoGo
		implements GoNoGo {
	public InstallAgentGoNoGo() {
	}

	public boolean isGo() {
		return true;
	}

}
