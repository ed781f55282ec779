/*
 * Orders table rows given as Integer model row indices by the cell each holds in the sort column
 * of the wrapped data's real rows. Null cells go first, ReadOnlyValue cells are unwrapped to their
 * real value, and getComparison then compares same-typed strings, integers, booleans, floats and
 * doubles natively, falling back to comparing string forms. Descending order negates only that
 * final result.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.editors.ReadOnlyValue;

import java.util.Comparator;

public class FilteredTableDataComparator
    implements Comparator
{

  protected int m_sortCol;
  protected boolean m_sortAsc;
  protected boolean m_caseInsensitive;
  protected FilteredBasicTableData m_data;

  public FilteredTableDataComparator(FilteredBasicTableData data)
  {

    // Defaults to column 0, ascending, case-insensitive.
    setSortDetails(0, true, true, data);
  }

  public FilteredTableDataComparator(int sortCol, boolean sortAsc,
                                     boolean caseInsensitive, FilteredBasicTableData data)
  {
    setSortDetails(sortCol, sortAsc, caseInsensitive, data);
  }

  public void setSortDetails(int sortCol, boolean sortAsc,
                             boolean caseInsensitive, FilteredBasicTableData data)
  {
    m_sortCol = sortCol;
    m_sortAsc = sortAsc;
    m_caseInsensitive = caseInsensitive;
    m_data = data;
  }

  /**
   * Keeps the current m_data; only the sort settings change.
   */
  public void setSortDetails(int sortCol, boolean sortAsc,
                             boolean caseInsensitive)
  {
    m_sortCol = sortCol;
    m_sortAsc = sortAsc;
    m_caseInsensitive = caseInsensitive;
  }

  protected Object getCompareObject(Object o)
  {
    // Non-Integer keys give null, which compare sorts before all other values.
    if (! (o instanceof Integer))
      return null;

    // The key goes straight to the real data's getRow, so it must be a model row index, not a view
    // index.
    return m_data.getRealTableData().getRow( ( (Integer) o).
        intValue()).
        elementAt(m_sortCol);
  }

  public int compare(Object ob1, Object ob2)
  {
    Object cOb1 = getCompareObject(ob1);
    Object cOb2 = getCompareObject(ob2);
    // Null cells or non-Integer keys sort before all other values.
    if (cOb1 == null || cOb2 == null)
      return (cOb1 == null ? 0 : 1) - (cOb2 == null ? 0 : 1);

    int result = 0;
    Object realOb1 = null;
    Object realOb2 = null;

    if (cOb1 instanceof ReadOnlyValue)
      realOb1 = ( (ReadOnlyValue) cOb1).getRealValue();
    else
      realOb1 = cOb1;

    if (cOb2 instanceof ReadOnlyValue)
      realOb2 = ( (ReadOnlyValue) cOb2).getRealValue();
    else
      realOb2 = cOb2;

    // Reached only with two non-null cells, so the null-first order above holds in both
    // directions.
    return getComparison(realOb1, realOb2);

  }

  protected int getComparison(Object ob1, Object ob2)
  {

    int result = 0;
    // Each typed branch needs both values of that type; mixed types, such as Integer 10 against
    // Float 2.5, fall to the string comparison of "10" and "2.5", which puts 10 first.
    if (ob1 instanceof String && ob2 instanceof String)
    {
      if (m_caseInsensitive)
        result = ( (String) ob1).toString().compareToIgnoreCase(ob2.toString());
      else
        result = ( (String) ob1).toString().compareTo(ob2.toString());
    }
    else if (ob1 instanceof Integer && ob2 instanceof Integer)
    {
      result = ( (Integer) ob1).compareTo( (Integer) ob2);
    }
    else if (ob1 instanceof Boolean && ob2 instanceof Boolean)
    {
      // Booleans compare by text, so false sorts before true when ascending.
      result = ( (Boolean) ob1).toString().compareTo(ob2.toString());
    }
    else if (ob1 instanceof Float && ob2 instanceof Float)
    {
      result = ( (Float) ob1).compareTo( (Float) ob2);
    }

    else if (ob1 instanceof Double && ob2 instanceof Double)
    {
      result = ( (Double) ob1).compareTo( (Double) ob2);
    }
    else
      if (m_caseInsensitive)
      result = String.valueOf(ob1).toString().compareToIgnoreCase(String.valueOf(
          ob2).toString());
    else
      result = String.valueOf(ob1).toString().compareTo(String.valueOf(ob2).
          toString());

    if (!m_sortAsc)
      result = -result;

    return result;
  }

  public int hashCode()
  {
    return super.hashCode();
  }

  public boolean equals(Object o)
  {
    // Equality looks only at column, direction and case setting, not at the data being compared.
    if (o instanceof FilteredTableDataComparator)
    {
      FilteredTableDataComparator compObj = (FilteredTableDataComparator) o;
      return (compObj.m_sortCol == m_sortCol) &&
          (compObj.m_sortAsc == m_sortAsc) &&
          (compObj.m_caseInsensitive == m_caseInsensitive);
    }
    return false;
  }

}
