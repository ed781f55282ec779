/*
 * Opens a new server editor panel through ConfigurationContext.showTheUser each time it runs; any
 * exception while creating or showing the panel is caught and dropped, so the user sees nothing in
 * that case.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.swing.v3.OmnibusServerEditorPanel;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class ShowOmnibusServerEditor extends JmAction {
    public ShowOmnibusServerEditor() {}

    public ShowOmnibusServerEditor(String actionName) {
        super(actionName);

        setEnabled(true);
    }

    public void actionPerformed(ActionEvent ae) {
        try {
            ConfigurationContext.showTheUser(
                new OmnibusServerEditorPanel(),
                "Server Editor");
        } catch (Exception e1) {
        }
    }
}


/*-- End of ShowOmnibusServerEditor --*/
