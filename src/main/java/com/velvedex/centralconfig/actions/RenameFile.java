/*
 * Renames each selected repository item over RMI, prompting for the new name one item at a time.
 * On success it announces the change through the editor event mediator. Everything runs on the
 * thread that fires the action, so each remote call completes before the next prompt appears.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.RemotableFileDescriptor;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.swing.JmAction;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.Vector;

public class RenameFile
    extends JmAction {

  public RenameFile() {

  }

  public RenameFile(String label) {
    super(label);
    setEnabled(true);
  }

  public void handleAction() {
    Vector selected = ConfigurationContext.getCurrentSelection();

    for (Iterator i = selected.iterator(); i.hasNext(); ) {
      JmDraggableNode docNode = (JmDraggableNode) i.next();
      RemotableFileDescriptor renameThis = (RemotableFileDescriptor)
          docNode.getUserObject();
      RemoteCentralRepository crr =
          ConfigurationContext.getCurrentRemoteCentralRepository();

      // Any exception for one item, remote or otherwise, is shown in an error dialog and printed,
      // and then the next item is handled.
      try {
        // The entered name goes to mvFileRMI unchanged as the second argument; the first argument
        // is the item's absolute path.
        String newFileName = ShowDialog.getInput
            (null,
             "Rename file",
             "New file name for :" + '\n' + renameThis.getAbsolutePath());
        boolean renameWell = crr.mvFileRMI(renameThis.getAbsolutePath(),
                                           newFileName);
        if (!renameWell) {
          ShowDialog.showWarning(null, "Rename file", "Failed to rename " +
                                 renameThis.getAbsolutePath() +
                                 "\n\nSee log file for details");
        } else {
          // Only a successful rename fires the event, which carries the code 2 and the original
          // descriptor as its payload.
          ConfigurationContext.getJmEditorEventMediator().fireEditorEvent
              (new JmEditorEvent(this,
                                 2,
                                 renameThis));
        }
      } catch (Exception e) {
        ShowDialog.showError(null, "Rename file", e.getMessage());
        e.printStackTrace();
      }
    }
  }

  public void actionPerformed(ActionEvent e) {
    handleAction();

  }

}
