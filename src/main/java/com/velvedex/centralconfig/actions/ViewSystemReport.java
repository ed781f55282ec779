/*
 * Action whose only effect is an information message carrying its own name, passing 20000 to
 * ConfigurationContext.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class ViewSystemReport
        extends JmAction {

    public ViewSystemReport() {
        // Uses the class name as the label, so this form is enabled too.
        this("ViewSystemReport");
    }

    public ViewSystemReport(String label) {
        super(label);
        setEnabled(true);
    }

    public void actionPerformed(ActionEvent ae) {

        ConfigurationContext.displayInformationMessage(20000, "ViewSystemReport");
    }

}
