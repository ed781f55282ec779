/*
 * GoNoGo check that always answers go for the system report.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.util.GoNoGo;

public class ViewSystemReportGoNoGo
        implements GoNoGo {

    public boolean isGo() {
        return true;
    }

    public ViewSystemReportGoNoGo() {
    }
}
