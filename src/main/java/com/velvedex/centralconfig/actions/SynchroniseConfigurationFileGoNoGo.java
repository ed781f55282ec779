/*
 * Always reports go, so this check never holds back the matching action.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.util.GoNoGo;

public class SynchroniseConfigurationFileGoNoGo implements GoNoGo {
    public boolean isGo() {
        return true;
    }
}


/*-- End of SynchroniseConfigurationFileGoNoGo --*/
