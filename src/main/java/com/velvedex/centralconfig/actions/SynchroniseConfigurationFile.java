/*
 * Only posts an information message named SynchroniseConfigurationFile; the default constructor
 * uses the same string as the action name.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class SynchroniseConfigurationFile extends JmAction {
    public SynchroniseConfigurationFile() {
        this("SynchroniseConfigurationFile");
    }

    public SynchroniseConfigurationFile(String actionName) {
        super(actionName);
        setEnabled(true);
    }

    public void actionPerformed(ActionEvent ae) {
        // No file is read or written here; the message is the action's whole effect.
        ConfigurationContext.displayInformationMessage(20000, "SynchroniseConfigurationFile");
    }
}


/*-- End of SynchroniseConfigurationFile --*/
