/*
 * Holds table rows as a Vector of row Vectors, plus a ColumnData array giving each column's title
 * and editability, and serves them through the table-model methods. displayNewData and setNewData
 * replace columns and rows wholesale and adopt the caller's Vector itself. sort orders that Vector
 * in place with an ExtendedComparator set up from m_sortCol, m_sortAsc and m_caseInsensitive. The
 * inner ColumnMovementListener keeps m_columnsCount and m_sortCol in step with column additions
 * and removals, and stores column widths in a user file shared by all tables.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.table.TableSorter;

import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableColumnModel;

public class BasicTableData extends TableSorter implements TableModelListener,
    TableMetaSorter, HiddenTableModel {
  public transient ColumnData m_columns[] = null;
  protected Vector m_vector;
  /**
   * Starts at the ColumnData array length and is then moved up and down by ColumnMovementListener,
   * so it can differ from m_columns.length.
   */
  public int m_columnsCount = 0;
  public int m_sortCol = 0;
  public boolean m_sortAsc = true;
  public boolean m_caseInsensitive = true;
  public int m_result = 0;
  protected ExtendedComparator tableComparator = null;
  /**
   * Maps each column identifier to its last known width; it is loaded once from defWidths.data and
   * shared by every instance.
   */
  static Hashtable defWidths = null;

  public void tableChanged(TableModelEvent tableModelEvent) {

  }

  /**
   * name holds ColumnData items and v holds row Vectors; v itself becomes the row store rather
   * than a copy of it.
   */
  public void displayNewData(Vector name, Vector v) {
    m_columns = new ColumnData[name.size()];
    m_columnsCount = m_columns.length;
    for (int i = 0; i < name.size(); i++) {
      m_columns[i] = (ColumnData) name.elementAt(i);
    }

    setNewData(v);

  }

  public BasicTableData getRealTableData() {
    return this;
  }

  public BasicTableData() {
    this(true);
  }

  public Object getAllRows() {
    return m_vector;
  }

  /**
   * Starts with an empty row Vector and no columns, so getColumnCount is 0 until displayNewData is
   * called.
   */
  public BasicTableData(boolean caseInsensitive) {
    m_vector = new Vector();
    m_caseInsensitive = caseInsensitive;
    setDefaultData();

  }

  public BasicTableData(Vector name, Vector v, boolean caseInsensitive) {
    m_vector = new Vector();
    m_caseInsensitive = caseInsensitive;
    setDefaultData(name, v);

  }

  public void setComparator(ExtendedComparator comparator) {
    tableComparator = comparator;
  }

  public ExtendedComparator getComparator() {
    return tableComparator;
  }

  public boolean isCaseInsensitiveSort() {
    return m_caseInsensitive;
  }

  public void setCaseInsensitiveSort(boolean b) {
    m_caseInsensitive = b;
  }

  public void setDefaultData(Vector w, Vector v) {
    displayNewData(w, v);
  }

  public Class getColumnClass(int i) {

    // The class of row 0's value; Object when the table is empty or that value is null.
    Object value = getValueAt(0, i);

    return value == null ? Object.class : value.getClass();
  }

  public void setDefaultData() {

    m_vector.removeAllElements();
  }

  /**
   * The comparator is created on the first sort if none was set, and it receives the current sort
   * settings on every call, so changes to m_sortCol or m_sortAsc take effect on the next sort.
   */
  public void sort(Object tableObj) {
    if (tableComparator == null) {
      tableComparator = (ExtendedComparator) new BasicTableDataComparator();
    }
    tableComparator.setSortDetails(m_sortCol, m_sortAsc, m_caseInsensitive);
    // Sorts the row Vector in place, so anyone holding it from getDataVector or getAllRows sees
    // the new order.
    Collections.sort(m_vector, (Comparator) tableComparator);
  }

  public Vector getRow(int index) {
    return (Vector) m_vector.elementAt(index);
  }

  /**
   * Out-of-range indexes or a non-Vector row are ignored: the exception is caught and nothing is
   * stored.
   */
  public void setValueAt(Object aObj, int index1, int index2) {
    try {
      if (m_vector == null)
        return;

      ( (Vector) m_vector.elementAt(index1)).setElementAt(aObj, index2);
    }
    catch (Exception e) {
    }
  }

  /**
   * Trims the incoming Vector's spare capacity, then adopts it as the row store; the parameter
   * shadows the field, so the trim acts on the new data.
   */
  public void setNewData(Vector m_vector) {
    m_vector.trimToSize();
    this.m_vector = m_vector;
  }

  public void setElementAt(Vector v, int i) {
    m_vector.setElementAt(v, i);
    m_vector.trimToSize();
  }

  public void removeElementAt(int i) {
    m_vector.removeElementAt(i);
    m_vector.trimToSize();
  }

  public int getRowCount() {
    return m_vector == null ? 0 : m_vector.size();
  }

  public int getColumnCount() {
    return m_columnsCount;
  }

  public String getColumnName(int column) {
    return m_columns[column].m_title;
  }

  public boolean isCellEditable(int nRow, int nCol) {
    return m_columns[nCol].m_editable;
  }

  public Vector getDataVector() {
    return m_vector;
  }

  public void addRow(Vector v) {
    m_vector.addElement(v);
  }

  /**
   * Returns null when either index is out of range or the row is not a Vector, since the exception
   * is caught; getColumnClass relies on this for an empty table.
   */
  public Object getValueAt(int row, int column) {
    Object obj = null;
    try {
      if (m_vector == null)
        return null;

      obj = ( (Vector) m_vector.elementAt(row)).elementAt(column);
    }
    catch (Exception e) {
    }
    return obj;
  }

  public java.lang.String getTitle() {
    return "Data";
  }

  public boolean isM_sortAsc() {
    return m_sortAsc;
  }

  public int getM_sortCol() {
    return m_sortCol;
  }

  public void setM_sortCol(int sortCol) {
    m_sortCol = sortCol;
  }

  public void setM_sortAsc(boolean sortAsc) {
    m_sortAsc = sortAsc;
  }

  class ColumnMovementListener implements TableColumnModelListener {

    public ColumnMovementListener() {
      // load the saved column widths once, shared by all listeners
      if (defWidths == null) {
        try {
          // A read failure and a missing file both fall back to an empty table, so later puts
          // never meet null.
          defWidths = Lib.readUserHashtable("defWidths.data");

          if (defWidths == null)
            defWidths = new Hashtable();
        }
        catch (Exception exception) {
          defWidths = new Hashtable();
        }
      }
    }

    public void columnAdded(TableColumnModelEvent tableEvent) {
      m_columnsCount++;
    }

    public void columnMarginChanged(ChangeEvent changeevent) {
      // The event source must be a DefaultTableColumnModel whose columns are JmTableColumn, or
      // these casts throw ClassCastException.
      DefaultTableColumnModel columnModel = (DefaultTableColumnModel)changeevent.getSource();
      for(int i=0;i<columnModel.getColumnCount();i++){
        JmTableColumn foundCol = (JmTableColumn)columnModel.getColumn(i);
        int newSize = foundCol.getWidth();

        defWidths.put(foundCol.getIdentifier(), new Integer(newSize));
      }
      // Every margin change records all current widths and then rewrites the whole file.
      Lib.saveUserHashtable(defWidths, "defWidths.data");
    }

    public void columnMoved(TableColumnModelEvent tableEvent) {
    }

    public void columnRemoved(TableColumnModelEvent tableEvent) {

      m_columnsCount--;

      // A removal at or before the sort column resets sorting to column 0; e.g. sorting on column
      // 3 and removing column 2 gives 0, while removing column 4 leaves it at 3.
      if (m_sortCol >= tableEvent.getFromIndex())
        m_sortCol = 0;
    }

    public void columnSelectionChanged(ListSelectionEvent listselectionevent) {
    }

  }

}
