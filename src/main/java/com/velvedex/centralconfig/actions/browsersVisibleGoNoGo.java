/*
 * GoNoGo check that always answers go and declares no constructor.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.util.GoNoGo;

public class browsersVisibleGoNoGo
        implements GoNoGo {

    public boolean isGo() {
        return true;
    }
}
