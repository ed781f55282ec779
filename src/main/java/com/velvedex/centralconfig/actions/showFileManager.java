/*
 * Action that, on a new background thread per trigger, turns on the working indicator, opens a
 * RepositoryIOEditor tab, loads it with the current remote central repository, then turns the
 * indicator off.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.RepositoryIOEditor;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class showFileManager
        extends JmAction {

    public showFileManager() {
        this("showFileManager");
    }

    public showFileManager(String label) {
        super(label);
        setEnabled(true);
    }

    public void actionPerformed(ActionEvent ae) {

        try {

            // Open the editor off the event thread
            Thread th = new Thread() {

                public void run() {
                    try {
                        // Exceptions escaping handleAction are logged as warnings instead of
                        // ending the thread silently.
                        handleAction();
                    } catch (Exception ex) {
                        Lib.log(Lib.WARNING,
                                "Failure handling action",
                                ex);
                    }
                }

            };

            th.start();

        } catch (Exception e) {

            // Reached only if creating or starting the thread fails, not for errors inside run.
            Lib.log(Lib.WARNING,
                    "Thread Failure",
                    e);

        }

    }

    /**
     * Package-private and called from the background thread, so it runs off the caller's thread.
     */
    void handleAction() {

        try {

            ConfigurationContext.showWorking(true);

            RepositoryIOEditor p = new RepositoryIOEditor();

            // The editor tab is shown before configureObject fills it from the repository.
            ConfigurationContext.showTheUser(p, p.getTabLabel());

            p.configureObject(ConfigurationContext.getCurrentRemoteCentralRepository());

            ConfigurationContext.showWorking(false);

        } catch (Exception e) {

            // Turns the indicator off on failure as well, so it is not left on; the exception
            // itself is dropped.
            ConfigurationContext.showWorking(false);

        }

    }

}
