/*
 * isGo returns true unconditionally and consults neither the context nor the selection.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.util.GoNoGo;

public class RemoveConfigurationFileFromPackageGoNoGo
        implements GoNoGo {

    public RemoveConfigurationFileFromPackageGoNoGo() {
    }

    public boolean isGo() {
        return true;
    }

}
