/*
 * A menu action that fetches the repository's status message and shows it in a dialog, off the
 * event thread. It works like GetMOTD but keeps its own static locked flag, so the two dialogs do
 * not block each other. actionPerformed starts a thread that runs handleAction unless a status
 * dialog is already up.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

public class GetSysMessage extends JmAction {
    /**
     * Shared by all instances; true only while the status dialog is showing, so repeated clicks
     * then are dropped.
     */
    static boolean locked = false;

    public GetSysMessage() {
        this("GetSysMessage");
    }

    public GetSysMessage(String legend) {
        super(legend);
        setEnabled(true);
    }

    public void actionPerformed(ActionEvent e) {
        if (!locked)
            try {
                Thread T = new Thread() {
                    public void run() {
                        try {
                            handleAction();
                        } catch (Exception e) {
                            Lib
                                    .log(Lib.WARNING,
                                            "Failure handling action", e);
                        }
                    }
                };

                T.start();
            } catch (Exception E) {
                Lib.log(Lib.WARNING, "Thread Failure", E);
            }
    }

    public void handleAction() {
        RemoteCentralRepository rcr = ConfigurationContext
                .getRemoteCentralRepository("");

        // With no repository available there is nothing to fetch, so the action quietly ends.
        if (rcr == null)
            return;

        try {
            String tmp = rcr.getStatusMessage();

            if (tmp == null)
                return;

            // A null or empty status message shows no dialog.
            if (tmp.length() > 0) {
                locked = true;
                ShowDialog.showMessage(null, "Netcool", tmp);
                locked = false;
            }
        } catch (RemoteException re) {
            // A failed remote call ends the action with no message to the user.
            return;
        }

    }

}
