/*
 * Opens remote files for local editing. actionPerformed walks the current selection, and for each
 * node holding a RemotableFileDescriptor it looks up that file's RemoteFileSystemView over RMI.
 * createLocalFile then copies the bytes into a temp file under the user root. A
 * BasicFileEditorHandler opens that copy, with a RemoteFileEditorListener that ties the editor
 * back to the view, the descriptor and the local file.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.services.BasicDesktopFileHandler;
import com.velvedex.centralconfig.services.BasicFileEditorHandler;
import com.velvedex.centralconfig.services.RemoteFileEditorListener;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.RemotableFileDescriptor;
import com.velvedex.common.repository.RemoteFileSystemView;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmAction;
import com.velvedex.swing.JmDraggableNode;

import java.awt.event.ActionEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Vector;

public class GetRemoteFile extends JmAction {
    public GetRemoteFile() {

    }

    public GetRemoteFile(String legend) {
        super(legend);
        setEnabled(true);
    }

    private void goGet() {
        try {
            new BasicDesktopFileHandler();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits the path on both slash and backslash, so Windows-style and Unix-style remote paths
     * work, and keeps the last token as the file name.
     */
    private String extractFilename(String absPath) {
        String parsed[] = Lib.tokenize(absPath, "/\\");

        return parsed[parsed.length - 1];
    }

    /**
     * Returns the extension with its dot, taken from the last dot, e.g. "app.conf.xml" gives
     * ".xml". A dot at index 0, as in ".profile", or no dot at all gives null.
     */
    private String extractExtension(String filename) {
        String retStr = null;
        int i = filename.lastIndexOf(".");

        if (i > 0) {
            retStr = filename.substring(i);
        }

        return retStr;
    }

    private File createLocalFile(RemoteFileSystemView rfsv,
            RemotableFileDescriptor rfd) throws RemoteException, IOException {

        byte[] fileData;

        fileData = rfsv.getFileBytes(rfd.getAbsolutePath());

        // An empty remote file only raises a warning; the method still creates an empty local
        // copy.
        if (fileData == null) {

            ShowDialog.showWarning(null, "Data check",
                        "The selected file contains no data", true);
        }
        // Makes tempfiles and then tempfiles/xfer one level at a time, so both exist before the
        // temp file is made.
        String uroot = Lib.getUserRoot() + Lib.FS + "tempfiles";

        Lib.ensureDirExists(uroot);
        uroot += Lib.FS + "xfer";
        Lib.ensureDirExists(uroot);

        String filename = extractFilename(rfd.getAbsolutePath());
        String extension = extractExtension(filename);

        // Strips the extension so that it can be passed as the temp-file suffix, e.g. "hosts.cfg"
        // becomes prefix "hosts_" and suffix ".cfg". With a null suffix Files.createTempFile uses
        // ".tmp".
        if (extension != null) {
            filename = filename.substring(0, (filename.length() -
                    extension.length()));
        }

        File dir = new File(uroot);

        File destFile = Files.createTempFile(dir.toPath(), filename + "_", extension).toFile();

        // The copy is removed when the JVM exits, not when editing ends.
        destFile.deleteOnExit();
        BufferedOutputStream fos;

        fos = new BufferedOutputStream(new FileOutputStream(destFile));

        if (fileData != null) {
            fos.write(fileData, 0, fileData.length);
        }

        fos.flush();

        fos.close();
        return destFile;
    }

    public void actionPerformed(ActionEvent e) {
        try {
            Vector v = ConfigurationContext.getCurrentSelection();

            for (int i = 0; i < v.size(); i++) {
                Object obj = ((JmDraggableNode) v.elementAt(i)).getUserObject();

                if (obj instanceof RemotableFileDescriptor) {
                    RemotableFileDescriptor rfd = (RemotableFileDescriptor) obj;

                    // The descriptor's service name is appended to "rmi:" to form the lookup URL
                    // of the file system that serves it.
                    RemoteFileSystemView rfsv = (
                            RemoteFileSystemView) Naming.lookup("rmi:" +
                                    rfd.getServiceName());

                    File destFile = createLocalFile(rfsv, rfd);

                    BasicFileEditorHandler bfeh = new BasicFileEditorHandler(
                            destFile);

                    bfeh.addBasicFileEditorListener(new RemoteFileEditorListener(rfsv,
                            rfd, destFile));

                    bfeh.startEditor();
                }
            }
        } catch (Exception E) {
            // Any failure, such as a failed lookup or a node that is not a JmDraggableNode, also
            // skips every node after it in the selection.
            E.printStackTrace();
        }
    }

}
