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
     * Builds a new FileEditorProvider on every invocation and shows its visual plugin in a window
     * titled "File Editors".
     */
    public void actionPerformed(ActionEvent ae) {
        ConfigurationContext.globalData.get("FileEditorProvider");

        FileEditorProvider fhp = new FileEditorProvider();
        ConfigurationContext.showTheUser(fhp.getVisualPlugin(), "File Editors", 2);
    }
}


/*-- End of ShowFileEditors --*/
