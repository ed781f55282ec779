/*
 * Asks the active desktop to arrange its windows with mode value 2; TileHorizontal and
 * TileVertical pass 0 and 1 to the same method.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class TileCascade extends JmAction {
    public TileCascade() {
    }

    public TileCascade(String actionName) {
        super(actionName);
        setEnabled(true);
    }

    public void actionPerformed(ActionEvent ae) {
        ConfigurationContext.getActiveDesktop().arrangeWindows(2);
    }
}
