/*
 * Check tree with a single Databases root whose checkbox is hidden, built on install.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmSortingTreeModel;

public class DatabasesTree extends BasicCheckTree {
  public DatabasesTree() {
    setLoggingAdditions(false);
  }

  /**
   * Returns false instead of throwing if any setup step fails, and registers the tree as its own
   * mouse listener.
   */
  public boolean install() {
    try {
      createRootNode();
      addMouseListener(this);
      customizeTree();
      return true;
    }
    catch (Exception ex) {
      return false;
    }
  }

  public void createRootNode() {
    // The guard keeps repeated calls from replacing an existing root.
    if (getRootNode() == null) {
      JmDraggableNode rootNode = generateNode("Databases", "Databases");
      JmSortingTreeModel model = new JmSortingTreeModel(rootNode);
      model.setRoot(rootNode);
      setModel(model);
      setRootObject(rootNode, "Databases");
      rootNode.setCheckVisible(false);
    }
  }
}
