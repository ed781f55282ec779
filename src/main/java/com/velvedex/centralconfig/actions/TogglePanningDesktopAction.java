/*
 * Shows or hides the main panel's panning desktop to match the selected state of whichever toggle
 * component fired the action.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;

public class TogglePanningDesktopAction
        extends JmAction {

    /**
     * Shared by all instances: the last state read from a toggle source, starting false.
     */
    static boolean setting = false;

    public TogglePanningDesktopAction() {

    }

    public TogglePanningDesktopAction(String s) {
        super(s);

        setEnabled(true);

    }

    public void actionPerformed(ActionEvent ae) {

        try {

            // JCheckBoxMenuItem is not a JToggleButton, so menu items need this separate branch
            // through AbstractButton.
            if (ae.getSource() instanceof JCheckBoxMenuItem || ae.getSource() instanceof JRadioButtonMenuItem)
                setting = ((AbstractButton) ae.getSource()).isSelected();

            else if (ae.getSource() instanceof javax.swing.JToggleButton)
                setting = ((JToggleButton) ae.getSource()).isSelected();

            // A source that is not a toggle still reaches this call, reusing the previous shared
            // setting unchanged.
            ConfigurationContext.getMainPanel().setPanningDeskTopVisible(setting);

        } catch (Exception e) {

        }

    }

}
