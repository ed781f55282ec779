package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.util.GoNoGo;

public
class InstallPackageGoNoGo
		implements GoNoGo {
	public InstallPackageGoNoGo() {
	}

	public boolean isGo() {
		// Always answers go, so this check never blocks installing a package.
		return true;
	}

}
