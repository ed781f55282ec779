/*
 * Gives tree-table models defaults built on getChildCount and getChild. Leaf tests and child
 * lookups go through those two methods, columns default to Object and to read-only, and edits are
 * ignored.
 */
package com.velvedex.swing.jt;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Base of the tree-table models: holds the root and the listeners. Subclasses give the children
 * and the column values.
 */
public abstract class AbstractTreeTableModel implements TreeTableModel {
  protected Object root;
  protected EventListenerList listenerList = new EventListenerList();

  public AbstractTreeTableModel(Object root) {
    this.root = root;
  }

  public Object getRoot() {
    return root;
  }

  /**
   * Decides by counting children, so a subclass whose child count is costly pays that cost on
   * every leaf test.
   */
  public boolean isLeaf(Object node) {
    return getChildCount(node) == 0;
  }

  public void valueForPathChanged(TreePath path, Object newValue) {
  }

  /**
   * A linear search with equals; it returns -1 when the child is not found, as TreeModel expects
   * for an unknown child.
   */
  public int getIndexOfChild(Object parent, Object child) {
    for (int i = 0; i < getChildCount(parent); i++) {
      if (getChild(parent, i).equals(child))
        return i;
    }
    return -1;
  }

  public void addTreeModelListener(TreeModelListener l) {
    listenerList.add(TreeModelListener.class, l);
  }

  public void removeTreeModelListener(TreeModelListener l) {
    listenerList.remove(TreeModelListener.class, l);
  }

  public Class getColumnClass(int column) {
    return Object.class;
  }

  public boolean isCellEditable(Object node, int column) {
    return false;
  }

  public void setValueAt(Object value, Object node, int column) {
  }
}
