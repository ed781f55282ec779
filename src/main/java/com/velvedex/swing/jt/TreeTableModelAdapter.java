/*
 * Lets JTable read a TreeTableModel. Each table row maps to the tree path at that row, and its
 * last node goes to the tree-table model along with the column. Expansion events resend all the
 * table data because row numbers shift.
 */
package com.velvedex.swing.jt;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.TreePath;

/**
 * Shows a TreeTableModel as a table: one row for each visible row of the tree, so the rows
 * change whenever a node is expanded or collapsed.
 */
public class TreeTableModelAdapter extends AbstractTableModel {
  JTree tree;
  TreeTableModel treeTableModel;

  public TreeTableModelAdapter(TreeTableModel treeTableModel, JTree tree) {
    this.tree = tree;
    this.treeTableModel = treeTableModel;
    tree.addTreeExpansionListener(new TreeExpansionListener() {
      public void treeExpanded(TreeExpansionEvent event) {
        // Expanding a node at row 2 that has three children pushes every later row down by three,
        // so the whole table is refreshed.
        fireTableDataChanged();
      }

      public void treeCollapsed(TreeExpansionEvent event) {
        fireTableDataChanged();
      }
    });
  }

  public int getColumnCount() {
    // No model gives no columns.
    return treeTableModel == null ? 0 : treeTableModel.getColumnCount();
  }

  public String getColumnName(int column) {
    return treeTableModel.getColumnName(column);
  }

  public Class getColumnClass(int column) {
    return treeTableModel.getColumnClass(column);
  }

  public int getRowCount() {
    // Counts only the rows the tree shows, so children of collapsed nodes are absent.
    return tree.getRowCount();
  }

  /** The node shown in the row, or null when there is no such row. */
  public Object getNodeForRow(int row) {
    TreePath treePath = tree.getPathForRow(row);
    return treePath == null ? null : treePath.getLastPathComponent();
  }

  public Object getValueAt(int row, int column) {
    // A row out of range passes a null node on to the model.
    return treeTableModel.getValueAt(getNodeForRow(row), column);
  }

  public boolean isCellEditable(int row, int column) {
    return treeTableModel.isCellEditable(getNodeForRow(row), column);
  }

  public void setValueAt(Object value, int row, int column) {
    treeTableModel.setValueAt(value, getNodeForRow(row), column);
  }
}
