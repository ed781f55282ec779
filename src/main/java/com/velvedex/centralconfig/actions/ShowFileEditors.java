package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.services.FileEditorProvider;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

/**
 * Starts the FileEditorProvider
 *
 */

public class ShowFileEditors extends JmAction {
    public ShowFileEditors() {
    }

    public ShowFileEditors(String actionName) {
        super(actionName);
        setEnabled(true);
    }

    /**
     * Shows the visual plugin of the installed FileEditorProvider in a window titled "File
     * Editors".
     */
    public void actionPerformed(ActionEvent ae) {
        FileEditorProvider fhp = ConfigurationContext.getFileEditorProvider();
        ConfigurationContext.showTheUser(fhp.getVisualPlugin(), "File Editors", ConfigurationContext.DIALOG);
    }
}


/*-- End of ShowFileEditors --*/
