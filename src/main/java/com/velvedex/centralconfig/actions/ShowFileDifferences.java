/*
 * Lets the user compare versions of the files held by the selected tree nodes, using diffs fetched
 * from the remote repository's file-management system. actionPerformed hands the work to a new
 * thread that runs handleAction and logs any exception it throws. handleAction goes through the
 * current selection in order. For each node it shows a modal version editor, chooses one of three
 * remote diff calls by how many versions were entered, and shows either the diff text or a "No
 * differences" message. A missing repository or a cancelled editor ends the whole loop, while a
 * repository or RMI error only moves on to the next node.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.FileVersionDiffsEditor;
import com.velvedex.centralconfig.swing.TextDisplay;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.centralrepository.CRException;
import com.velvedex.common.repository.RemotableFileDescriptor;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.RemoteFileManagementSystem;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmAction;
import com.velvedex.swing.JmDraggableNode;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.Iterator;

public class ShowFileDifferences extends JmAction {
    public ShowFileDifferences() {
        this("ShowFileDifferences");
    }

    public ShowFileDifferences(String actionName) {
        super(actionName);
        setEnabled(true);
    }

    public void actionPerformed(ActionEvent ae) {
        try {
            // The work runs on its own thread, so the remote calls and the dialogs they open do
            // not run on the thread that delivered the event; an exception from handleAction is
            // logged as a warning and ends only that thread.
            Thread handleing = new Thread() {
                public void run() {
                    try {
                        handleAction();
                    } catch (Exception cre) {
                        Lib.log(Lib.WARNING, "Failure handling action", cre);
                    }
                }
            };

            handleing.start();
        } catch (Exception e) {
            Lib.log(Lib.WARNING, "Thread Failure", e);
        }
    }

    /**
     * A node whose user object is not a RemotableFileDescriptor throws a ClassCastException, which
     * leaves this method and is logged by the thread started in actionPerformed.
     */
    public void handleAction() {
        ConfigurationContext.displayInformationMessage(20000,
            "ShowConfigurationFileHistory");

        Iterator nodes = ConfigurationContext.getCurrentSelection().iterator();
        JmDraggableNode node = null;
        RemotableFileDescriptor rfd = null;

        while (nodes.hasNext()) {
            String diffs = null;
            node = (JmDraggableNode) nodes.next();
            rfd = (RemotableFileDescriptor) node.getUserObject();

            try {
                // The repository is looked up again for each node; when none is available the
                // error is shown and the remaining selected nodes are not handled.
                RemoteCentralRepository rcr = ConfigurationContext.getCurrentRemoteCentralRepository();

                if (rcr == null) {
                    ShowDialog.showError(null, "Show differences ERROR", "Can not contact the Repository");

                    return;
                }

                RemoteFileManagementSystem rfms = rcr.getRemoteFileManagementSystem("");

                FileVersionDiffsEditor fvde = new FileVersionDiffsEditor();

                fvde.configureObject(rfd);
                ConfigurationContext.showTheUser(fvde, "File Versions", ConfigurationContext.APPLICATION_MODAL);

                // Cancelling the editor returns at once, so the rest of the selection is skipped
                // too.
                if (!fvde.wasCanceled()) {
                    TypedHashtable th = (TypedHashtable) fvde.decodePanel();

                    String v1 = th.get("v1").toString();
                    String v2 = th.get("v2").toString();

                    if (v1 != null) {
                        v1 = v1.trim();
                    }

                    if (v2 != null) {
                        v2 = v2.trim();
                    }

                    if (v1 == null) {
                        v1 = "";
                    }

                    if (v2 == null) {
                        v2 = "";
                    }

                    // a single version given in the second field is treated as the first
                    if ((v1.length() == 0) && (v2.length() > 0)) {
                        // For example, v1 "" and v2 "1.3" become v1 "1.3" and v2 "", which then
                        // takes the one-version branch below.
                        v1 = v2;
                        v2 = "";
                    }

                    // neither of the versions has been provided
                    if ((v1.length() == 0) && (v2.length() == 0)) {
                        // The directory argument is the absolute path cut before the last
                        // occurrence of the file name, keeping the trailing separator: for
                        // "/conf/app/server.props" and "server.props", lastIndexOf gives 10 and
                        // the directory is "/conf/app/".
                        diffs = rfms.getFileDiffsRMI(rfd.getAbsolutePath().substring(0, rfd.getAbsolutePath().lastIndexOf(rfd.getFileName())),
                                rfd.getFileName());
                    } else {
                        // only the first version has been provided
                        if ((v1.length() > 0) && (v2.length() == 0)) {
                            diffs = rfms.getFileDiffsRMI(rfd
                                    .getAbsolutePath().substring(0,
                                            rfd.getAbsolutePath()
                                                    .lastIndexOf(rfd.getFileName())), rfd
                                    .getFileName(), v1);
                        } else {
                            // both versions have been provided, get the
                            // difference between the two
                            if ((v1.length() > 0) && (v2.length() > 0)) {
                                diffs = rfms.getFileDiffsRMI(rfd
                                        .getAbsolutePath().substring(0,
                                                rfd.getAbsolutePath().lastIndexOf(
                                                        rfd.getFileName())), rfd
                                        .getFileName(), v1, v2);
                            }
                        }
                    }

                    // A null or empty result is reported as no differences rather than opened as
                    // an empty text window.
                    if ((diffs != null) && (diffs.length() >= 1)) {
                        TextDisplay td = new TextDisplay(
                                "Difference",
                                "File difference for:\n"
                                        + rfd.getAbsolutePath(), diffs, false);

                        ConfigurationContext.showTheUser(td, "File difference information", 2, true);
                    } else {
                        ShowDialog.showMessage(null, "Diffrence", "No differences");
                    }
                } else {
                    return;
                }
            } catch (CRException e) {
                // A repository or RMI failure is reported for this node only, and the loop goes on
                // with the next selected node.
                ShowDialog.showMessage(null, "Show differences ERROR", e.getMessage());

                e.printStackTrace();
            } catch (RemoteException e) {
                ShowDialog.showMessage(null, "Show differences ERROR", e.getMessage());

                e.printStackTrace();
            }
        }
    }
}
