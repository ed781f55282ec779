/*
 * A check tree for files. install builds the root once, registers the tree as its own mouse
 * listener and applies customizeTree, returning false instead of throwing if any step fails.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmSortingTreeModel;

public class FilesTree extends BasicCheckTree {
  public FilesTree() {
    super();
    setLoggingAdditions(false);
  }

  public boolean install() {
    try {
      createRootNode();
      this.addMouseListener(this);
      customizeTree();
      return true;
    }
    catch (Exception ex) {
      return false;
    }
  }

  public void createRootNode() {
    // The guard means repeated calls keep the existing root.
    if (getRootNode() == null) {
      JmDraggableNode rootNode = generateNode("File" , "File");

      JmSortingTreeModel treeModel = new JmSortingTreeModel(rootNode);
      treeModel.setRoot(rootNode);
      this.setModel(treeModel);
      setRootObject(rootNode , "Files");
      rootNode.setCheckVisible(false);
    }
  }
}
