/*
 * Check tree whose install sets a Classes node as the model root with its check box shown. It also
 * registers the tree as its own mouse listener and customizes it. If any step throws, install
 * returns false instead of propagating the exception.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.swing.JmDraggableNode;

import javax.swing.tree.DefaultTreeModel;

public class ClassesTree extends BasicCheckTree
{

  public ClassesTree()
  {
    setLoggingAdditions(false);
  }

  public boolean install()
  {
    try
    {
      DefaultTreeModel Model = (DefaultTreeModel) this.getModel();

      JmDraggableNode rootNode = generateNode("Classes", "Classes");

      Model.setRoot(rootNode);
      setRootObject(rootNode, "Classes");
      rootNode.setCheckVisible(true);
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
