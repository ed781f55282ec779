/*
 * Calls arrangeWindows on the active desktop with mode value 0; TileVertical and TileCascade pass
 * 1 and 2 for their layouts.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class TileHorizontal extends JmAction {
    public TileHorizontal() {
    }

    public TileHorizontal(String actionName) {
        super(actionName);
        setEnabled(true);
    }

    public void actionPerformed(ActionEvent ae) {
        ConfigurationContext.getActiveDesktop().arrangeWindows(0);
    }
}
