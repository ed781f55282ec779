/*
 * Shows or hides the message area of the main panel according to whether the menu item or toggle
 * button that fired the event is selected.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;

public class ToggleMessageAreaAction extends JmAction {
    public ToggleMessageAreaAction() {
    }

    public ToggleMessageAreaAction(String actionName) {
        super(actionName);
        setEnabled(true);
    }

    public void actionPerformed(ActionEvent ae) {
        boolean enabled = false;

        try {
            // Any other kind of source leaves the flag false, so a trigger from such a source
            // always hides the message area.
            if ((ae.getSource() instanceof JCheckBoxMenuItem)
                    || (ae.getSource() instanceof JRadioButtonMenuItem)) {
                enabled = ((AbstractButton) ae.getSource()).isSelected();
            } else if (ae.getSource() instanceof JToggleButton) {
                enabled = ((JToggleButton) ae.getSource()).isSelected();
            }

            // An exception from getMainPanel or from this call is caught and discarded.
            ConfigurationContext.getMainPanel().setMessageAreaVisible(enabled);
        } catch (Exception e) {}
    }
}
