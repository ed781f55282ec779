package com.velvedex.centralconfig.actions;

import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

/**
 * Shows the Tip of the Day when it is set to be shown on start.
*/

public class ShowTOTDOnStartup extends JmAction {
    public ShowTOTDOnStartup() {
    }

    public ShowTOTDOnStartup(String actionName) {
        super(actionName);
        // Starts disabled; calling actionPerformed directly still shows the tip.
        setEnabled(false);
    }

    public void actionPerformed(ActionEvent ae) {
        // showOnStart in totd.properties is read with true as the fallback, so the tip is shown
        // when the setting is absent.
        if  (Lib.getUserAttributeStringTruthValue("totd.properties", "showOnStart", true))
            new ShowTipOfTheDay().actionPerformed(ae);
    }
}
