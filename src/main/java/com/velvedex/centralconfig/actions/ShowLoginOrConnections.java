/*
 * Shows a login dialog, or ends the process once a login has been aborted and loginFailedXTimes is
 * set. In local mode it uses a LoginDialog2, otherwise a LoginDialog. Each dialog is created on
 * first use and kept in a static field, so every instance of this action shares it. Closing either
 * dialog asks whether to exit the application instead of simply hiding it.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.swing.LoginDialog;
import com.velvedex.centralconfig.swing.LoginDialog2;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

public class ShowLoginOrConnections extends JmAction {
    /**
     * Both dialogs stay null until displayLoginDialog first needs them, and are shared by every
     * instance of this action.
     */
    static LoginDialog2 dialog2 = null;
    static LoginDialog dialog1 = null;

    public ShowLoginOrConnections() {}

    public ShowLoginOrConnections(String actionName) {
        super(actionName);
        setEnabled(true);
    }

    /**
     * Closing either dialog asks for confirmation, titled from dialog2 when it exists and from
     * dialog1 otherwise; answering no leaves the dialog open because its close operation is
     * DO_NOTHING_ON_CLOSE.
     */
    public void hookDialogCallbacks(JDialog dialog) {
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                if (dialog2 != null) {
                    if (ShowDialog.askYesNo(
                        null,
                        dialog2.getTitle(),
                        "Exit the application?")) {
                        System.exit(0);
                    }
                } else if (
                    dialog1 != null
                        && ShowDialog.askYesNo(
                            null,
                            dialog1.getTitle(),
                            "Exit the application?")) {
                    System.exit(0);
                }
            }
        });
    }

    /**
     * Synchronized, so two quick triggers cannot both see a null field and build two dialogs.
     */
    synchronized void displayLoginDialog() {
        if (ConfigurationContext.isLocalMode()) {
            if (dialog2 == null) {
                dialog2 =
                    new LoginDialog2(
                        ConfigurationContext.getApplicationFrame(),
                        "Netcool Administrator",
                        true);

                dialog2.setServerType("Configuration Server");
                // Closing is left to the window listener of hookDialogCallbacks, which asks
                // before it exits; a JDialog refuses EXIT_ON_CLOSE.
                dialog2.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
                hookDialogCallbacks(dialog2);
            }

            // In local mode the dialog first receives the server, username and user.password
            // system properties, and it is shown only when uploadCMDLineArgs returns false.
            if (!dialog2.uploadCMDLineArgs(
                System.getProperty("server"),
                System.getProperty("username"),
                System.getProperty("user.password")))
                dialog2.setVisible(true);
        } else {
            if (dialog1 == null) {
                dialog1 =
                    new LoginDialog(
                        ConfigurationContext.getApplicationFrame(),
                        "Netcool Administrator",
                        true);

                dialog1.setServerType("Configuration Server");
                // Closing is left to the window listener of hookDialogCallbacks, which asks
                // before it exits; a JDialog refuses EXIT_ON_CLOSE.
                dialog1.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
                hookDialogCallbacks(dialog1);
            }

            // Outside local mode the dialog is always shown, and the command-line properties are
            // not used.
            dialog1.setVisible(true);
        }
    }

    public void actionPerformed(ActionEvent ae) {
        // Exits with status 2 only when both flags are set; either flag alone reopens the dialog.
        if (ConfigurationContext.loginAborted
            && ConfigurationContext.loginFailedXTimes) {
            System.out.println("Bye.");

            System.exit(2);
        } else {
            displayLoginDialog();
        }
    }
}
