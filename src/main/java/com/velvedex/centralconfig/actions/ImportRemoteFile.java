/*
 * Copies remote files and folders into the central repository. The target root comes from
 * hookToRepository, which must run before any import. For each descriptor, importFile picks the
 * descriptor's file system view and then stores a file's bytes with mkFileRMI or recurses into a
 * folder through processDirectory. localiseFile maps each remote path into a per-host branch under
 * that root. The state passes between these methods through static fields, so they are shared by
 * all instances and by every import in progress.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.swing.WorkingDialog;
import com.velvedex.common.repository.RemotableFileDescriptor;
import com.velvedex.common.repository.RemoteFileSystemView;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmAction;
import com.velvedex.swing.JmDraggableNode;

import java.awt.event.ActionEvent;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;

public class ImportRemoteFile extends JmAction {
    static WorkingDialog wd = null;
    /**
     * Consulted before an RMI lookup: a view stored here under its service name is reused.
     */
    static Hashtable providers = new Hashtable();

    /**
     * Set by importFile on each call and read by processDirectory and localiseFile, so those two
     * depend on importFile having just chosen the view for the same descriptor.
     */
    static RemoteFileSystemView remotableFileSystem = null;

    private static final String NETWORK = "network" + Lib.FS;

    /**
     * Repository root plus "repository", set by hookToRepository; every path that localiseFile
     * builds starts with it.
     */
    static String rroot = null;

    public ImportRemoteFile() {

    }

    static JLabel m_display;

    public void setWorkingDialog(WorkingDialog wd) {
        // Writes the static field, so the last dialog given is shared by all instances.
        this.wd = wd;
    }

    public ImportRemoteFile(String legend) {
        super(legend);
        setEnabled(true);
    }

    /**
     * Creates the folder's repository copy first, then imports each child through importFile,
     * which recurses again for subfolders. Child results are not checked: the result is false only
     * when creating the folder or listing its contents throws RemoteException.
     */
    protected static boolean processDirectory(RemotableFileDescriptor rfd) {
        boolean result = true;

        try {
            ConfigurationContext.getCurrentRemoteCentralRepository()
                    .newFolderRMI(localiseFile(rfd));
            RemotableFileDescriptor rfdArr[] = remotableFileSystem
                    .getDirectoryAndFileDescriptors(rfd.getAbsolutePath());

            for (int g = 0; g < rfdArr.length; g++)
                importFile(rfdArr[g]);

        } catch (RemoteException re) {
            return false;
        }

        return result;
    }

    static String localiseFile(RemotableFileDescriptor rfd) {
        String res = null;

        try {
            String serviceHost = rfd.getServiceName()
                    .substring(2, rfd.getServiceName().indexOf(":"));
            String aPath = Lib.allBut(rfd.getAbsolutePath(),
                                      rfd.getFileName())
                    .replace('\\', '/');
            String defRoot = remotableFileSystem.getDefaultDirectory()
                    .replace('\\', '/');
            int i = aPath.indexOf(defRoot);

            // Cuts by length alone, which assumes the path starts with the default directory.
            aPath = aPath.substring(defRoot.length());
            res = rroot + Lib.FS + NETWORK + serviceHost + Lib.FS + aPath + Lib.FS + rfd.getFileName();
        } catch (RemoteException re) {
            return null;
        }
        return res;
    }

    /**
     * Returns false and leaves rroot as it was when the repository cannot be reached.
     */
    public static boolean hookToRepository() {
        try {
            // get the repository root
            rroot = ConfigurationContext.getCurrentRemoteCentralRepository()
                    .getRepositoryRootRMI() +
                    Lib.FS + "repository";
        } catch (RemoteException re) {
            return false;
        }
        return true;
    }

    /**
     * The label is stored only after this import, so it shows progress for later imports, not this
     * one.
     */
    public static boolean importFile(RemotableFileDescriptor rfd,
            JLabel m_display) {
        boolean res = importFile(rfd);

        ImportRemoteFile.m_display = m_display;

        return res;
    }

    /**
     * Returns true once a file is stored, or the folder result for a directory. A failed lookup or
     * remote call gives false rather than an exception.
     */
    public static boolean importFile(RemotableFileDescriptor rfd) {
        boolean result = true;

        try {
            if (providers.containsKey(rfd.getServiceName()))
                remotableFileSystem = (RemoteFileSystemView) providers
                        .get(rfd.getServiceName());
            else
                remotableFileSystem = (RemoteFileSystemView) Naming
                        .lookup("rmi:" + rfd.getServiceName());

            if (!rfd.getIsDirectory()) {
                // The label is optional; with none set, progress is simply not shown.
                if (m_display != null) {
                    m_display.setText(rfd.getAbsolutePath());
                }

                Thread.yield();
                byte[] fileData = remotableFileSystem
                        .getFileBytes(rfd.getAbsolutePath());

                // The bytes are stored at the path localiseFile maps for this descriptor under
                // rroot.
                ConfigurationContext.getCurrentRemoteCentralRepository()
                        .mkFileRMI(localiseFile(rfd), fileData);
            } else
                return processDirectory(rfd);
        } catch (RemoteException re) {
            return false;
        } catch (MalformedURLException murle) {
            return false;
        } catch (NotBoundException nbe) {
            return false;
        }
        return result;
    }

    /**
     * Imports each selected node that holds a remote descriptor. The results are not reported, and
     * rroot must already be set by hookToRepository.
     */
    public void actionPerformed(ActionEvent e) {
        Vector v = ConfigurationContext.getCurrentSelection();
        RemotableFileDescriptor rfd = null;

        for (int i = 0; i < v.size(); i++) {
            JmDraggableNode node = (JmDraggableNode) v.elementAt(i);
            Object obj = node.getUserObject();

            if (obj instanceof RemotableFileDescriptor) {
                rfd = (RemotableFileDescriptor) obj;

                importFile(rfd);
            }
        }
    }

}
