/*
 * A check tree whose install method gives it a single checkable "Hosts" root and attaches its own
 * mouse handling.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.swing.JmDraggableNode;

import javax.swing.tree.DefaultTreeModel;

public class HostXferTree extends BasicCheckTree
{
  public HostXferTree()
  {
    setLoggingAdditions(false);
  }

  /**
   * Returns true after setup, or false if any step throws, which can leave the tree partly
   * configured.
   */
  public boolean install()
  {

    try
    {
      DefaultTreeModel destTreeModel = (DefaultTreeModel)this.getModel();
      JmDraggableNode rootNode = this.
          generateNode("Hosts", "Hosts");

      destTreeModel.setRoot(rootNode);

      this.setRootObject(rootNode, "Hosts");
      rootNode.setCheckVisible(true);

      this.addMouseListener(this);

      this.customizeTree();
      return true;
    }
    catch (Exception e)
    {
      return false;
    }

  }

}
