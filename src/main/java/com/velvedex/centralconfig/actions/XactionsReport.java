/*
 * Action that builds a fresh AllXactionsPanel on each trigger and passes it to
 * ConfigurationContext to show under its own tab label.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.AllXactionsPanel;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class XactionsReport
        extends JmAction {

    public XactionsReport() {
    }

    public XactionsReport(String label) {
        super(label);
        setEnabled(true);

    }

    public void actionPerformed(ActionEvent ae) {

        // Unlike the agents report, nothing is cached, so each trigger creates a new panel.
        AllXactionsPanel ap = new AllXactionsPanel();

        ConfigurationContext.showTheUser(ap, ap.getTabLabel());
    }

}
