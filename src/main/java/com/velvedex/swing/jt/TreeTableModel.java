/*
 * Extends TreeModel with per-node column values, names, classes and editing, so one model can feed
 * both the tree and the table columns.
 */
package com.velvedex.swing.jt;

import javax.swing.tree.TreeModel;

/**
 * A tree model whose nodes also have column values. The column whose class is
 * TreeTableModel.class shows the tree itself.
 */
public interface TreeTableModel extends TreeModel {
  int getColumnCount();

  String getColumnName(int column);

  Class getColumnClass(int column);

  Object getValueAt(Object node, int column);

  boolean isCellEditable(Object node, int column);

  void setValueAt(Object value, Object node, int column);
}
