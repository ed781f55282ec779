package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.RemotableFileDescriptor;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmAction;
import com.velvedex.swing.JmDraggableNode;

import java.awt.event.ActionEvent;
import java.util.Iterator;

/**
 * Renames the selected remote files one by one. For each node it prompts for a new name and
 * confirms the old and new paths. It then calls mvFileRMI on the current central repository and
 * warns when that call returns false.
 */
public class FileRename extends JmAction {
  public FileRename() {
  }

  public FileRename(String text) {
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
        // The suggested text is Lib.allBut applied to the absolute path and the file name. A null
        // from the dialog, as on cancel, skips the item.
        fileName = ShowDialog.getInput(null, "Rename file", "New file name for :\n" + rfd.getAbsolutePath(), Lib.allBut(rfd.getAbsolutePath(), rfd.getFileName()));
        if (fileName != null) {
          if (ShowDialog.askYesNo(null, "Rename file", rfd.getAbsolutePath() + "  to " + fileName)) {
            // The source is the full absolute path and the target is exactly what the user typed.
            // The warning names the new name, not the old one.
            if (!rcr.mvFileRMI(rfd.getAbsolutePath(), fileName)) {
              ShowDialog.showWarning(null, "Rename file", "Failed to rename " + fileName + "\n\nSee log file for details.");
              continue;
            }
          }
        }
      } catch (Exception ex) {
        // Any exception from the dialogs or the repository call is shown and printed, and then the
        // loop moves on to the next item.
        ShowDialog.showError(null, "Rename file", ex.getMessage());
        ex.printStackTrace();
      }

    }

  }

  public void actionPerformed(ActionEvent ae) {
    handleAction();
  }
}
