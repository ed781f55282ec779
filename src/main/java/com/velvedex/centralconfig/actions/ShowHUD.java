/*
 * An enabled action whose handler is empty, so triggering it has no effect.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class ShowHUD extends JmAction {
    public ShowHUD() {
    }

    public ShowHUD(String actionName) {
        super(actionName);
        setEnabled(true);
    }

    public void actionPerformed(ActionEvent ae) {}
}


/*-- End of ShowHUD --*/
