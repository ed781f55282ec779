/*
 * Deletes the selected repository files and directories over RMI, after a yes/no confirmation for
 * each. actionPerformed moves the whole loop onto a worker thread. Files are then removed one by
 * one on that thread, while each directory gets its own further thread plus a ThreadWatcher
 * progress dialog, so the loop does not wait for a directory removal. Every removal goes through
 * rmFileRMI with the item's absolute path.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.centralconfig.util.ThreadWatcher;
import com.velvedex.common.repository.RemotableFileDescriptor;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.swing.JmAction;
import com.velvedex.swing.JmDraggableNode;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Vector;

public class RemoveFile
    extends JmAction {

  /**
   * Carries the directory from deleteDir to its worker thread and holds the most recent directory
   * passed in.
   */
  RemotableFileDescriptor m_currentDir;

  public RemoveFile() {

  }
  public RemoveFile(String label) {
    super(label);
    setEnabled(true);

  }

  /**
   * Runs on the caller's thread. A false result from the repository gives a warning that points to
   * the log; a RemoteException gives an error dialog with its message.
   */
  void deleteFile(RemotableFileDescriptor removeThis) {
    RemoteCentralRepository crr =
        ConfigurationContext.getCurrentRemoteCentralRepository();
    boolean removed = false;

    try {

      removed = crr.rmFileRMI(removeThis.getAbsolutePath());
      if (!removed) {
        ShowDialog.showWarning(null, "Remove file", "Failed to remove " +
                               removeThis.getAbsolutePath() +
                               "\n\nSee log file for details");
      }

    } catch (RemoteException e) {
      ShowDialog.showError(null, "Remove file", e.getMessage());
    }

  }

  void deleteDir(RemotableFileDescriptor removeThis) {
    m_currentDir = removeThis;
    // When it runs, the thread reads m_currentDir rather than the parameter.
    Thread t = new Thread() {
      public void run() {

        boolean removed = false;
        try {
          RemoteCentralRepository crr =
              ConfigurationContext.getCurrentRemoteCentralRepository();
          removed = crr.rmFileRMI(m_currentDir.getAbsolutePath());
          if (!removed) {
            ShowDialog.showWarning(null, "Remove Directory",
                                   "Failed to remove " +
                                   m_currentDir.getAbsolutePath() +
                                   "\n\nSee log file for details");
          }

        } catch (RemoteException e) {
          ShowDialog.showError(null, "Remove Directory", e.getMessage());
        }

      }
    };
    t.start();
    // The watcher is given the worker thread t and started right after it; deleteDir returns
    // without waiting for either thread.
    new ThreadWatcher("Progress Update", "Delete directory and contents",
                      "Please wait.", t).start();
  }

  public void handleAction() {

    // Each element is cast to JmDraggableNode and its user object to RemotableFileDescriptor. An
    // empty selection asks nothing and removes nothing.
    Vector selected = ConfigurationContext.getCurrentSelection();

    for (Iterator i = selected.iterator(); i.hasNext(); ) {
      JmDraggableNode docNode = (JmDraggableNode) i.next();
      RemotableFileDescriptor removeThis = (RemotableFileDescriptor)
          docNode.getUserObject();
      // An exception for one item is printed, and the loop moves on to the next item.
      try {

        if (removeThis.getIsDirectory()) {
          boolean retval = ShowDialog.askYesNo(null, "Remove Directory",
                                               "Remove Directory :" + '\n' +
                                               removeThis.getAbsolutePath());
          if (retval) {
            deleteDir(removeThis);
          }
        } else {
          boolean retval = ShowDialog.askYesNo(null, "Remove file",
                                               "Remove file :" + '\n' +
                                               removeThis.getAbsolutePath());
          if (retval) {
            deleteFile(removeThis);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public void actionPerformed(ActionEvent e) {
    // Running handleAction off the calling thread keeps the confirmation dialogs and the
    // synchronous file removals from holding up the caller.
    Thread t = new Thread() {
      public void run() {
        handleAction();
      }
    };
    t.start();

  }

}
