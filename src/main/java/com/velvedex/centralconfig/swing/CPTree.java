/*
 * Check tree whose install sets an Items node as the model root with its check box hidden. It also
 * registers the tree as its own mouse listener and applies customizeTree. If any step throws,
 * install returns false instead of propagating the exception.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.swing.JmDraggableNode;

import javax.swing.tree.DefaultTreeModel;

public class CPTree extends BasicCheckTree
{

  public CPTree()
  {
    setLoggingAdditions(false);
  }

  public boolean install()
  {
    try
    {
      DefaultTreeModel Model = (DefaultTreeModel) this.getModel();

      JmDraggableNode rootNode = generateNode("Items", "Items");

      Model.setRoot(rootNode);
      setRootObject(rootNode, "Items");
      rootNode.setCheckVisible(false);

      addMouseListener(this);
      customizeTree();

      return true;

    }
    catch (Exception e)
    {

      return false;
    }

  }

}
