/*
 * Action that looks up the first relation registered under remoteFile_detail and reads the remote
 * agent file provider and RMI client stored in that table by type name.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.RMIConfigClient;
import com.velvedex.centralconfig.middleware.remote.RemoteAgentFileProvider;
import com.velvedex.centralconfig.services.BasicDesktopFileHandler;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

public class UploadRemoteFile
        extends JmAction {

    public UploadRemoteFile() {
    }

    public UploadRemoteFile(String label) {
        super(label);
        setEnabled(true);
    }

    public void actionPerformed(ActionEvent ae) {

        try {
            RemoteAgentFileProvider rafp = null;

            new BasicDesktopFileHandler();
            // The first relation must be a Hashtable; a failed cast or any other exception in this
            // block goes to the catch below, which prints the stack trace rather than passing it
            // on.
            Hashtable hash = (Hashtable) ConfigurationContext.getRelationManager().getRelations("remoteFile_detail", (Object) null).getFirst();
            rafp = (RemoteAgentFileProvider) hash.get("RemoteAgentFileProvider");
            RMIConfigClient client = (RMIConfigClient) hash.get("RMIConfigClient");

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

}
