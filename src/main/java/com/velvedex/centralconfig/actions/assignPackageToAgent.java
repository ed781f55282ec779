/*
 * Action whose only effect is an information message, passing 20000 and the capitalised name
 * AssignPackageToAgent to ConfigurationContext.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class assignPackageToAgent
        extends JmAction {

    public assignPackageToAgent() {
    }

    public assignPackageToAgent(String label) {
        super(label);
        setEnabled(true);
    }

    public void actionPerformed(ActionEvent ae) {

        ConfigurationContext.displayInformationMessage(20000, "AssignPackageToAgent");
    }

}
