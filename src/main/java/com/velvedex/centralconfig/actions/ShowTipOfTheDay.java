/*
 * Builds a new modal tip-of-the-day dialog over the application frame, places it through the frame
 * support, and shows it.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.swing.TipOfTheDayDialog;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class ShowTipOfTheDay extends JmAction {
    public ShowTipOfTheDay() {
    }

    public ShowTipOfTheDay(String actionName) {
        super(actionName);
        setEnabled(true);
    }

    public void actionPerformed(ActionEvent ae) {
        TipOfTheDayDialog totd = new TipOfTheDayDialog(ConfigurationContext.getApplicationFrame(), "Tip Of The Day", true);

        // Each time the dialog is moved, its location is stored through the frame support.
        totd.addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent e) {
                ConfigurationContext.getFrameSupport().storeFrameLocation((TipOfTheDayDialog) e.getSource());
            }
        });
        ConfigurationContext.getFrameSupport().positionDialogOnScreen(totd);
        // show() on a modal dialog blocks until the dialog closes.
        totd.show();
    }
}


/*-- End of ShowTipOfTheDay --*/
