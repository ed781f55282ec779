/*
 * Shows the wrapped model's rows in sorted order through indexes, which maps each view row to a
 * model row; every read, write and edit check goes through it. sortByColumn stores the column and
 * direction and reorders indexes by merge sort. tableChanged rebuilds the map on every model
 * change. selectedColumn is only stored for callers.
 */
package com.velvedex.swing.table;

import com.velvedex.swing.BasicTableData;
import com.velvedex.swing.HiddenTableModel;
import com.velvedex.swing.ObservableSort;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Sorting table model. It shows the rows of a wrapped model through an index map, sorted on the
 * selected column. Subclasses that hold the data themselves use the no-argument constructor and
 * override sort.
 */
public class TableSorter extends AbstractTableModel
    implements TableModelListener, ObservableSort, HiddenTableModel {
  protected TableModel model;
  protected int[] indexes = new int[0];
  /**
   * -1 means unsorted: tableChanged sorts again only for a column the model has.
   */
  protected int sortingColumn = -1;
  protected boolean ascending = true;
  private int selectedColumn = -1;

  public TableSorter() {
  }

  public TableSorter(TableModel model) {
    this.model = model;
    model.addTableModelListener(this);
    reallocateIndexes();
  }

  /**
   * Resets to the model's own order, so three rows give [0, 1, 2], dropping any sorted order.
   */
  void reallocateIndexes() {
    indexes = new int[model.getRowCount()];
    for (int i = 0; i < indexes.length; i++)
      indexes[i] = i;
  }

  public BasicTableData getRealTableData() {
    // Throws ClassCastException unless the wrapped model is a HiddenTableModel.
    return ((HiddenTableModel) model).getRealTableData();
  }

  public int getSelectedColumn() {
    return selectedColumn;
  }

  public void setSelectedColumn(int column) {
    selectedColumn = column;
  }

  public boolean isAscending() {
    return ascending;
  }

  public void sortByColumn(int column, boolean ascending) {
    sortingColumn = column;
    this.ascending = ascending;
    sort(this);
    fireTableDataChanged();
  }

  public void sort(Object sender) {
    if (model != null) {
      if (indexes.length != model.getRowCount())
        reallocateIndexes();
      // The clone gives both arrays the same entries, which shuttlesort needs; the sorted order
      // lands in indexes.
      shuttlesort(indexes.clone(), indexes, 0, indexes.length);
    }
  }

  /** Compares two rows of the wrapped model on the sort column, in the sort direction. */
  protected int compare(int row1, int row2) {
    Object o1 = model.getValueAt(row1, sortingColumn);
    Object o2 = model.getValueAt(row2, sortingColumn);
    int result;
    // Null sorts below any value: null against a value gives 0 - 1 = -1, and two nulls give 0.
    // Numbers of different classes compare by value, so Integer 3 sorts before Long 10. Other
    // values compare naturally only when both have the same class, and by toString otherwise.
    if (o1 == null || o2 == null)
      result = (o1 == null ? 0 : 1) - (o2 == null ? 0 : 1);
    else if (o1 instanceof Number && o2 instanceof Number)
      result = Double.compare(((Number) o1).doubleValue(), ((Number) o2).doubleValue());
    else if (o1 instanceof Comparable && o1.getClass() == o2.getClass())
      result = ((Comparable) o1).compareTo(o2);
    else
      result = o1.toString().compareTo(o2.toString());
    // Descending negates the result, which also moves nulls to the end.
    return ascending ? result : -result;
  }

  /** Stable merge sort of from[low..high) into to; from must hold the same entries as to. */
  public void shuttlesort(int[] from, int[] to, int low, int high) {
    if (high - low < 2)
      return;
    int middle = (low + high) / 2;
    shuttlesort(to, from, low, middle);
    shuttlesort(to, from, middle, high);
    int p = low;
    int q = middle;
    for (int i = low; i < high; i++) {
      // <= takes from the left run on ties, keeping equal rows in their order. Example: values c,
      // a, b in rows 0 to 2 merge to [1, 2, 0].
      if (q >= high || (p < middle && compare(from[p], from[q]) <= 0))
        to[i] = from[p++];
      else
        to[i] = from[q++];
    }
  }

  public void tableChanged(TableModelEvent e) {
    // Row numbers may have shifted, so the old order is discarded before anything else.
    reallocateIndexes();
    // A HEADER_ROW event means the columns changed; it is passed on unsorted, and so is any change
    // while no valid sort column is set.
    if (sortingColumn >= 0 && sortingColumn < model.getColumnCount()
        && e.getFirstRow() != TableModelEvent.HEADER_ROW) {
      sort(this);
      fireTableDataChanged();
    } else
      fireTableChanged(e);
  }

  public int getRowCount() {
    return model == null ? 0 : indexes.length;
  }

  public int getColumnCount() {
    return model == null ? 0 : model.getColumnCount();
  }

  public String getColumnName(int column) {
    return model.getColumnName(column);
  }

  public Class getColumnClass(int column) {
    return model.getColumnClass(column);
  }

  public boolean isCellEditable(int row, int column) {
    return model.isCellEditable(indexes[row], column);
  }

  public Object getValueAt(int row, int column) {
    return model.getValueAt(indexes[row], column);
  }

  public void setValueAt(Object value, int row, int column) {
    model.setValueAt(value, indexes[row], column);
  }
}
