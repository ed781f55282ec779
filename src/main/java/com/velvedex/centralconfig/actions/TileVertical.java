/*
 * Calls arrangeWindows on the active desktop with mode value 1, the value between the ones
 * TileHorizontal and TileCascade pass.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class TileVertical extends JmAction {
    public TileVertical() {
    }

    public TileVertical(String actionName) {
        super(actionName);
        setEnabled(true);
    }

    public void actionPerformed(ActionEvent ae) {
        ConfigurationContext.getActiveDesktop().arrangeWindows(1);
    }
}


/*-- End of TileVertical --*/
