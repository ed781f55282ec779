/*
 * isGo returns true without consulting the context, the selection or any other state.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.util.GoNoGo;

public class RevertConfigurationFileGoNoGo
        implements GoNoGo {

    public RevertConfigurationFileGoNoGo() {
    }

    public boolean isGo() {

        return true;
    }

}
