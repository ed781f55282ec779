/*
 * Check tree whose install() gives it one visible, checkable "Menus" root, registers the tree as
 * its own mouse listener and applies customizeTree, returning false instead of throwing if any
 * step fails.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.swing.JmDraggableNode;

import javax.swing.tree.DefaultTreeModel;

public class MenusTree
    extends BasicCheckTree {

  public MenusTree() {
    setLoggingAdditions(false);
  }

  public boolean install() {
    try {
      createRootNode();
      setRootVisible(true);
      addMouseListener(this);
      customizeTree();
      return true;
    }
    catch (Exception e) {
      return false;
    }
  }

  public void createRootNode() {
    // Skips creation when a root already exists, so repeated install() calls keep the current
    // tree.
    if (getRootNode() == null) {
      DefaultTreeModel model = (DefaultTreeModel) getModel();
      JmDraggableNode root = generateNode("Menus", "Menus");
      model.setRoot(root);
      setRootObject(root, "Menus");
      root.setCheckVisible(true);
    }
  }
}
