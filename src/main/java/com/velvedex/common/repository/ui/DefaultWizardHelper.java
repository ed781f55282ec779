/*
 * Fallback wizard helper that shows fixed messages in a dialog over the application frame. build
 * shows a Building message and returns the static testflag. displayHelp shows a generic help text.
 */
package com.velvedex.common.repository.ui;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.Builder;
import com.velvedex.centralconfig.util.HelpProvider;
import com.velvedex.centralconfig.util.ShowDialog;

public class DefaultWizardHelper implements HelpProvider, Builder {

    /**
     * Shared by all instances and true unless changed, so build reports success by default.
     */
    static boolean testflag = true;

    public DefaultWizardHelper() {
    }

    public String giveReasonForFailure() {
        return "Default Reason for failure message.";
    }

    public boolean build() {
        ShowDialog.showMessage(ConfigurationContext.getApplicationFrame(), "Wizard Help", "Building...", true);
        return testflag;
    }

    public void displayHelp() {
        ShowDialog.showMessage(ConfigurationContext.getApplicationFrame(), "Wizard Help", "Default Help message", true);
    }
}
