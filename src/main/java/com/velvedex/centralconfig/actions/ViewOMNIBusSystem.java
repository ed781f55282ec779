/*
 * Action whose handler does nothing; the labelled constructor only enables it.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class ViewOMNIBusSystem
        extends JmAction {

    public ViewOMNIBusSystem() {
    }

    public ViewOMNIBusSystem(String label) {
        super(label);
        setEnabled(true);
    }

    public void actionPerformed(ActionEvent ae) {

    }

}
