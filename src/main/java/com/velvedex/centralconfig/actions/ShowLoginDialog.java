/*
 * Opens a new modal login dialog over the application frame, set up for the configuration server,
 * each time it runs.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.swing.LoginDialog;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class ShowLoginDialog extends JmAction {
    public ShowLoginDialog() {
    }

    public ShowLoginDialog(String actionName) {
        super(actionName);
        setEnabled(true);
    }

    public void actionPerformed(ActionEvent ae) {
        // The aborted flag is cleared first; ShowLoginOrConnections exits the process when this
        // flag and loginFailedXTimes are both set.
        ConfigurationContext.loginAborted = false;

        LoginDialog id = new LoginDialog(ConfigurationContext.getApplicationFrame(), "Central Configuration", true);

        id.setServerType("Configuration Server");
        id.setVisible(true);
    }
}
