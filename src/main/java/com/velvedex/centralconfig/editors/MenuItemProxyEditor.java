/*
 * Passes a tree node's user object to configureObject only when the node's component sits inside a
 * MenuEditor; otherwise it reports false.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.swing.JmDraggableNode;

import java.awt.Component;

import javax.swing.JComponent;

public class MenuItemProxyEditor extends DefaultEditor
{
  /**
   * Checks the parent, then recurses upward to the nearest MenuEditor ancestor; c needs such an
   * ancestor.
   */
  private MenuEditor getMenuEditorHolding(Component c)
  {
    if ( ( (c.getParent () instanceof MenuEditor)))
    {
      return (MenuEditor) c.getParent ();
    }
    return getMenuEditorHolding (c.getParent ());
  }
  @Override
  public boolean configureObject(JmDraggableNode node)
  {
    // The node's parent must be a JComponent, and the search starts from that component's parent.
    JComponent c = (JComponent) (node.getParent ());

    if ((getMenuEditorHolding(c.getParent())) instanceof MenuEditor)
      return configureObject (node.getUserObject ());
  return false;
  }
}
