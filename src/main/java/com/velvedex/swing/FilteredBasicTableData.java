/*
 * Presents a filtered, reorderable view of a BasicTableData through rowMap, which maps each view
 * row to a model row. resetRowMap rebuilds the full map in ascending or reversed order, filterData
 * narrows it to rows passing every stored filter, and most row-indexed accessors translate through
 * the map before reaching the real data. Because filterData narrows whatever map is current,
 * changes to data or filters need a reset first, as clearFilters, clearFilter and tableChanged do.
 */
package com.velvedex.swing;

import com.velvedex.swing.table.TableSorter;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class FilteredBasicTableData
    extends TableSorter
    implements TableModelListener, Filterable, TableMetaSorter
{

  BasicTableData realTableData;
  boolean hasFilters = false;
  /**
   * View row i shows model row rowMap[i]; filtering shortens it, so its length can be below the
   * real row count.
   */
  int rowMap[];
  public int m_columnsCount = 0;
  public int m_sortCol = 0;
  public boolean m_sortAsc = true;
  public boolean m_caseInsensitive = true;
  ExtendedComparator tableComparator;
  transient TableFilter[] filters;
  static Hashtable intCache = new Hashtable();
  private boolean singleFilterMode = true;
  private boolean filterable = false;
  FilteredTableDataComparator m_tableComparator;

  public void sort(Object sender)
  {
    shuttlesort( rowMap.clone(), rowMap, 0, rowMap.length);

  }


  public int getIndexMapOf(int row)
  {
    return rowMap[row];
  }

  public void setComparator(ExtendedComparator tableComparator)
  {
    this.tableComparator = tableComparator;
  }

  public ExtendedComparator getComparator()
  {
    return tableComparator;
  }

  /**
   * realTableData must be set before resetRowMap, which reads its row count and sort direction;
   * filters are not reapplied here.
   */
  public void hookRealDataModel(BasicTableData realTableData)
  {
    this.realTableData = realTableData;
    resetRowMap();
  }

  public void fireTableStructureChanged()
  {
    realTableData.fireTableStructureChanged();
  }

  public FilteredBasicTableData(BasicTableData realTableData)
  {
    super(realTableData);
    hookRealDataModel(realTableData);
  }

  // Maps view rows to model rows, reversed when the real data sorts descending.
  void resetRowMap()
  {
    // With three rows, ascending gives [0, 1, 2]; descending starts the counter at 2 and gives [2,
    // 1, 0].
    rowMap = new int[realTableData.getRowCount()];
    int m_rowCount = realTableData.getRowCount() - 1;

    for (int i = 0; i < realTableData.getRowCount(); i++)
    {
      if (realTableData.isM_sortAsc())
        rowMap[i] = i;
      else
      {
        rowMap[i] = m_rowCount;
        m_rowCount--;
      }
    }

  }

  public void clearFilters()
  {
    filters = null;
    setFilterable(false);
    resetRowMap();
    filterData();
  }

  public void clearFilter(int row)
  {
    resetRowMap();
    filterData();

  }

  public void addFilter(TableFilter filter)
  {
    if (filter != null)
      setFilterable(true);
    else
      setFilterable(false);
    // An empty or absent list takes the new filter as its only entry, null included.
    if (filters == null || filters.length == 0)
    {
      filters = new TableFilter[1];
      filters[0] = filter;
    }
    else
    {
      // In multi-filter mode the filter is appended unless one already matches it on column index,
      // column name, op and value; filter must then be non-null, as its getters are called.
      if (!isSingleFilterMode())
      {
        boolean break_out = false;
        boolean do_filter = true;
        for (int i = 0; i < filters.length && !break_out; i++)
        {
          if (( (filter.getColumnIndex() == filters[i].getColumnIndex()) &&
                (filter.getColumnName().equals(filters[i].getColumnName())) &&
                (filter.getOp() == filters[i].getOp()) &&
                (filter.getValue().equals(filters[i].getValue())))
              )
          {
            do_filter = false;
            break_out = true;
          }
        }
        if (do_filter)
        {
          TableFilter tmpFilters[] = new TableFilter[filters.length + 1];
          int y = 0;
          for (; y < filters.length; y++)
            tmpFilters[y] = filters[y];
          tmpFilters[y] = filter;
          filters = tmpFilters;
        }
      }
      else
      {
        // Single-filter mode replaces the stored filter. addFilter never calls filterData, so
        // callers apply it afterwards, resetting the map first if the old filter already narrowed
        // it.
        filters = new TableFilter[1];
        filters[0] = filter;
      }
    }
  }

  // Keeps only the mapped rows that pass every filter.
  public void filterData()
  {
    boolean row_visible = true;
    int row_count = 0;
    int tmpRowMap[];
    if (isFilterable())
    {
      if (filters != null && filters.length > 0)
      {
        // Sized to the current row count; rejected positions hold -1 so the second pass can
        // compact them.
        tmpRowMap = new int[getRowCount()];
        for (int j = 0; j < this.getRowCount(); j++)
        {
          row_visible = true;
          for (int i = 0; i < filters.length; i++)
            row_visible &= applyFilter(filters[i], rowMap[j]);
          if (row_visible)
          {
            row_count++;
            tmpRowMap[j] = rowMap[j];
          }
          else
            tmpRowMap[j] = -1;
        }

        // Example: map [2, 1, 0] where only model rows 2 and 0 pass gives tmp [2, -1, 0], count 2
        // and new map [2, 0], keeping the old map's order.
        rowMap = new int[row_count];
        int row = 0;
        for (int i = 0; i < tmpRowMap.length; i++)
        {
          if (tmpRowMap[i] != -1)
            rowMap[row++] = tmpRowMap[i];
        }
      }

      displayRowData();
    }

    fireTableDataChanged();
  }

  public boolean applyFilter(TableFilter filter, int row)
  {
    return filter.isRowVisible(row);
  }


  void displayRowData()
  {

  }

  public int getRowCount()
  {
    // When filterable the count follows the map, so it drops as filters remove rows.
    if (isFilterable())
      return rowMap.length;
    return realTableData.getRowCount();

  }

  public int getColumnCount()
  {
    return realTableData.getColumnCount();
  }

  public String getColumnName(int column)
  {
    return realTableData.getColumnName(column);
  }

  public Class getColumnClass(int column)
  {
    return realTableData.getColumnClass(column);
  }

  public boolean isCellEditable(int row, int column)
  {
    return realTableData.isCellEditable(rowMap[row], column);
  }

  public Object getValueAt(int row, int column)
  {
    if (isFilterable())
    {
      // A view row past the end of the map reads as null rather than throwing.
      if (row < rowMap.length)
        return realTableData.getValueAt(rowMap[row], column);
      return null;
    }
    return realTableData.getValueAt(row, column);

  }

  public void addRow(Vector row)
  {
    realTableData.addRow(row);
  }

  public Vector getRow(int row)
  {
    // Takes a model index: no rowMap translation.
    return realTableData.getRow(row);
  }

  public Object getAllRows()
  {
    // When filterable this returns the int[] map itself, not row data.
    if (isFilterable())
      return rowMap;
    return realTableData.getAllRows();
  }

  public void removeElementAt(int index)
  {
    // index is a view row; the map is not rebuilt after removal.
    realTableData.removeElementAt(rowMap[index]);
  }

  public void setElementAt(Vector row, int index)
  {
    realTableData.setElementAt(row, rowMap[index]);
  }

  public void setValueAt(Object aValue, int row, int column)
  {

    if (isFilterable())
      realTableData.setValueAt(aValue, rowMap[row], column);
    else
      realTableData.setValueAt(aValue, row, column);
  }

  public void setNewData(Vector newData)
  {
    realTableData.setNewData(newData);
    // Rebuilds the unfiltered map for the new rows; stored filters wait for the next filterData
    // call.
    resetRowMap();

  }

  public void setM_sortCol(int m_sortCol)
  {
    this.m_sortCol = m_sortCol;
    realTableData.setM_sortCol(m_sortCol);
  }

  public void setM_sortAsc(boolean m_sortAsc)
  {
    this.m_sortAsc = m_sortAsc;
    // The real data's isM_sortAsc is what resetRowMap reads to choose the row order.
    realTableData.setM_sortAsc(m_sortAsc);
  }

  public boolean isM_sortAsc()
  {
    return m_sortAsc;
  }

  public void addTableModelListener(TableModelListener listener)
  {
    super.addTableModelListener(listener);
  }

  public void removeTableModelListener(TableModelListener listener)
  {
    super.removeTableModelListener(listener);
  }

  public void tableChanged(TableModelEvent e)
  {
    // Any change in the real data rebuilds the full map before filters are reapplied.
    resetRowMap();
    filterData();
  }

  public BasicTableData getRealTableData()
  {
    return realTableData;
  }


  public void setRealTableData(BasicTableData realTableData)
  {
    // Unlike hookRealDataModel this leaves rowMap as built for the previous data until resetRowMap
    // runs.
    this.realTableData = realTableData;
  }


  public boolean isSingleFilterMode()
  {
    return singleFilterMode;
  }


  public void setSingleFilterMode(boolean singleFilterMode)
  {
    this.singleFilterMode = singleFilterMode;
  }


  public boolean isFilterable()
  {
    return true;
  }


  public void setFilterable(boolean filterable)
  {
    this.filterable = true;
  }

  public boolean hasFilters()
  {
    hasFilters = false;
    if (filters != null && filters.length > 0)
      hasFilters = true;
    return hasFilters;
  }

  public TableFilter[] getFilters()
  {
    return filters;
  }

  public void setFilters(TableFilter[] filters)
  {
    this.filters = filters;
  }

  public int getM_sortCol()
  {
    return 0;
  }



}
