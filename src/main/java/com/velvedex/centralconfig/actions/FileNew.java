/*
 * Creates new files in the selected remote directories. For each selected node it prompts for a
 * name, asks for confirmation and calls newFileRMI on the current central repository.
 * FileNewGoNoGo enables the action only for a single writable directory.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.RemotableFileDescriptor;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.swing.JmAction;
import com.velvedex.swing.JmDraggableNode;

import java.awt.event.ActionEvent;
import java.util.Iterator;

public class FileNew extends JmAction {
  public FileNew() {
  }

  public FileNew(String text) {
    super(text);
    setEnabled(true);
  }

  public void handleAction() {
    Iterator iter = ConfigurationContext.getCurrentSelection().iterator();

    RemotableFileDescriptor rfd = null;
    JmDraggableNode node = null;
    String fileName = null;

    RemoteCentralRepository rcr = ConfigurationContext.getCurrentRemoteCentralRepository();

    while (iter.hasNext()) {
      // Every selected item must be a JmDraggableNode holding a RemotableFileDescriptor. These
      // casts sit outside the try, so a mismatch ends the whole action.
      node = (JmDraggableNode) iter.next();
      rfd = (RemotableFileDescriptor) node.getUserObject();

      try {
        // The directory's path is the starting text, and the full path the user types is sent as
        // it is. A null from the dialog, as on cancel, skips this item.
        fileName = ShowDialog.getInput(null, "New file", "New file name\n", rfd.getAbsolutePath());
        if (fileName != null) {
          if (ShowDialog.askYesNo(null, "Create file", "Create " + fileName)) {
            if (!rcr.newFileRMI(fileName)) {
              ShowDialog.showWarning(null, "Create file", "Failed to created " + fileName + "\n\nSee log file for details.");
              continue;
            }
          }
        }
      } catch (Exception ex) {
        // Any exception from the dialogs or the repository call is shown and printed, and then the
        // loop moves on to the next item.
        ShowDialog.showError(null, "Create file", ex.getMessage());
        ex.printStackTrace();
      }

    }

  }

  public void actionPerformed(ActionEvent ae) {
    handleAction();
  }
}
