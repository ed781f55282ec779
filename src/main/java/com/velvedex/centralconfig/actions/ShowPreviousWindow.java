/*
 * Calls showPreviousFrame on the desktop manager of the active desktop; which frame counts as
 * previous is decided there.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class ShowPreviousWindow extends JmAction {
    public ShowPreviousWindow() {
    }

    public ShowPreviousWindow(String actionName) {
        super(actionName);
        setEnabled(true);
    }

    public void actionPerformed(ActionEvent ae) {
        ConfigurationContext.getActiveDesktop().getJmDesktopManager().showPreviousFrame();
    }
}
