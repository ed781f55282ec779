/*
 * Joins a JTree and a JTable over one TreeTableModel. The adapter turns visible tree rows into
 * table rows, and the tree itself renders the tree column. A selection listener and the
 * setRowHeight override keep the two in step; tree and table rows must stay the same height, or
 * the painted nodes drift out of their cells.
 */
package com.velvedex.swing.jt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

/**
 * A table whose tree column (class TreeTableModel.class) draws a JTree, one tree row per table
 * row. A click left of a node's label expands or collapses it.
 */
public class JTreeTable extends JTable {
  protected TreeTableCellRenderer tree;

  public JTreeTable(TreeTableModel treeTableModel) {
    tree = new TreeTableCellRenderer(treeTableModel);
    super.setModel(new TreeTableModelAdapter(treeTableModel, tree));
    setDefaultRenderer(TreeTableModel.class, tree);
    setShowGrid(false);
    setIntercellSpacing(new Dimension(0, 0));
    tree.setRowHeight(getRowHeight());
    getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        tree.setSelectionRows(getSelectedRows());
      }
    });
    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        int column = columnAtPoint(e.getPoint());
        int row = rowAtPoint(e.getPoint());
        if (column < 0 || row < 0 || getColumnClass(column) != TreeTableModel.class)
          return;
        Rectangle node = tree.getRowBounds(row);
        // node.x is the label's indent inside the tree, so a press further left, in the handle
        // area, toggles the row. Example: label at 40, cell starting at 0, a press at 25 toggles.
        if (node != null && e.getX() - getCellRect(row, column, true).x < node.x) {
          if (tree.isExpanded(row))
            tree.collapseRow(row);
          else
            tree.expandRow(row);
        }
      }
    });
  }

  public JTree getTree() {
    return tree;
  }

  public void setRowHeight(int rowHeight) {
    super.setRowHeight(rowHeight);
    // tree is still null when JTable's own constructor sets the row height, before the field is
    // assigned.
    if (tree != null)
      tree.setRowHeight(rowHeight);
  }

  /** The tree, drawn one row at a time as the renderer of the tree column. */
  class TreeTableCellRenderer extends JTree implements TableCellRenderer {
    int visibleRow;

    TreeTableCellRenderer(TreeTableModel model) {
      super(model);
      setRootVisible(model != null);
      setShowsRootHandles(true);
    }

    public void setBounds(int x, int y, int w, int h) {
      // Keeps the tree as tall as the whole table and starting at y 0, so every row lies inside
      // it.
      super.setBounds(x, 0, w, JTreeTable.this.getHeight());
    }

    public void paint(Graphics g) {
      // Shifts the tree up to the rendered row: with row height 16, row 3 moves up 48 pixels and
      // lands in the cell, whose clip hides the other rows.
      g.translate(0, -visibleRow * getRowHeight());
      super.paint(g);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column) {
      setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
      visibleRow = row;
      return this;
    }
  }
}
