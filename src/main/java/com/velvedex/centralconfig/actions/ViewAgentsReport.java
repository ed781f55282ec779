/*
 * Action that builds one AllRMAsPanel on first use, shared by every instance, refreshes its table
 * on later uses, and hands it to ConfigurationContext to show under its tab label.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.AllRMAsPanel;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class ViewAgentsReport
        extends JmAction {

    private static AllRMAsPanel rmasPanel = null;

    /**
     * Guards the null check and creation so two overlapping triggers cannot each build a panel.
     */
    private static Object lock = new Object();

    public ViewAgentsReport() {
        this("ViewAgentsReport");
    }

    public ViewAgentsReport(String label) {

        super(label);
        setEnabled(true);

    }

    public void actionPerformed(ActionEvent ae) {

        synchronized (lock) {

            if (rmasPanel == null) {

                rmasPanel = new AllRMAsPanel();
                rmasPanel.configureObject(this);

            } else {
                rmasPanel.updateTable();
            }
        }

        // Runs after the lock is released, once the panel is known to exist.
        ConfigurationContext.showTheUser(rmasPanel, rmasPanel.getTabLabel());

    }

}
