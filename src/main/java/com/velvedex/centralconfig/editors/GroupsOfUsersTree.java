/*
 * Check-box tree with a single root labelled Members, backed by a sorting model. The root is built
 * only when no root exists yet, so repeated install calls keep the same tree.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.swing.BasicCheckTree;
import com.velvedex.centralconfig.swing.tree.ToggleCheckRenderer;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmSortingTreeModel;

public class GroupsOfUsersTree extends BasicCheckTree
{
  public GroupsOfUsersTree()
  {
    // Don't log entries or remove/additions to this tree.
    setLoggingAdditions(false);
  }

  public boolean install()
  {
    try
    {
      // The root must exist before customizeTree runs; any exception during setup makes install
      // return false.
      createRootNode();
      addMouseListener(this);
      customizeTree();
      setCellRenderer(new ToggleCheckRenderer());
      return true;
    }
    catch (Exception ex)
    {
      return false;
    }
  }

  public void createRootNode()
  {
    JmDraggableNode rootNode;
    JmSortingTreeModel treeModel;

    if (getRootNode() == null)
    {
      rootNode = generateNode("Members", "Members");
      treeModel = new JmSortingTreeModel(rootNode);
      treeModel.setRoot(rootNode);
      setModel(treeModel);
      setRootObject(rootNode, "Members");
      rootNode.setCheckVisible(true);
    }
  }
}
