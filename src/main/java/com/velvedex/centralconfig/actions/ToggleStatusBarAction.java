/*
 * Action whose handler only prints its class name to standard output; the labelled constructor
 * also enables it.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class ToggleStatusBarAction
        extends JmAction {

    public ToggleStatusBarAction() {
    }

    public ToggleStatusBarAction(String s) {
        super(s);
        setEnabled(true);
    }

    public void actionPerformed(ActionEvent ae) {
        System.out.println("ToggleStatusBarAction");
    }
}
