package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.GoNoGo;
import com.velvedex.common.repository.RemotableFileDescriptor;
import com.velvedex.swing.JmDraggableNode;

import java.util.Vector;

/**
 * Enables New Folder only when exactly one item is selected and it is a tree node for a writable
 * remote directory.
 */
public class FolderNewGoNoGo implements GoNoGo {
  public FolderNewGoNoGo() {
  }

  public boolean isGo() {
    Vector v = ConfigurationContext.getCurrentSelection();
    if (v == null)
      return false;

    // Both an empty selection and a selection of several items disable the action.
    if (v.size() != 1)
      return false;


    if (v.firstElement() instanceof JmDraggableNode) {
      JmDraggableNode node = (JmDraggableNode) v.firstElement();

      if (node.getUserObject() instanceof RemotableFileDescriptor) {
        RemotableFileDescriptor rfd = (RemotableFileDescriptor) node.getUserObject();

        // A plain file gives false, and a directory gives its writeable flag.
        if (rfd.getIsDirectory()) {
          return rfd.getIsWriteable();
        } else {
          return false;
        }

      } else {
        return false;
      }
    } else {
      return false;
    }


  }
}
