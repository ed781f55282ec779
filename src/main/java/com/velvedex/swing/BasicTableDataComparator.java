/*
 * Orders row Vectors by the cell at one column, unwrapping ReadOnlyValue cells to their real
 * values before comparing. Matching String, Integer, Boolean, Float and Double pairs compare by
 * their type; any other mix compares as text under the case rule. setSortDetails sets the column,
 * direction and case rule used by later compare calls.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.editors.ReadOnlyValue;

import java.util.Comparator;
import java.util.Vector;

public class BasicTableDataComparator
    implements Comparator, ExtendedComparator {
  protected int m_sortCol;
  protected boolean m_sortAsc;
  protected boolean m_caseInsensitive;

  public BasicTableDataComparator() {
    setSortDetails(0, true, true);
  }

  public BasicTableDataComparator(int sortCol, boolean sortAsc, boolean caseInsensitive) {
    setSortDetails(sortCol, sortAsc, caseInsensitive);
  }

  public void setSortDetails(int sortCol, boolean sortAsc, boolean caseInsensitive) {
    m_sortCol = sortCol;
    m_sortAsc = sortAsc;
    m_caseInsensitive = caseInsensitive;
  }

  protected Object getCompareObject(Object obj) {
    // Non-Vector rows yield null, and they sort together with null cells.
    if (!(obj instanceof Vector))
      return null;
    else
      return ( (Vector) obj).elementAt(m_sortCol);
  }

  /**
   * Nulls are handled before the direction is applied, so they stay first in both ascending and
   * descending sorts; each row must have an element at m_sortCol or elementAt throws.
   */
  public int compare(Object ob1, Object ob2) {
    Object cOb1 = getCompareObject(ob1);
    Object cOb2 = getCompareObject(ob2);
    // Null cells compare equal to each other and sort before any other value.
    if (cOb1 == null || cOb2 == null)
      return cOb1 == cOb2 ? 0 : (cOb1 == null ? -1 : 1);
    Object realOb1 = null;
    Object realOb2 = null;

    // A ReadOnlyValue whose real value is null passes the null check above and compares as the
    // text "null".
    if (cOb1 instanceof ReadOnlyValue) {
      realOb1 = ( (ReadOnlyValue) cOb1).getRealValue();
    }
    else {
      realOb1 = cOb1;
    }

    if (cOb2 instanceof ReadOnlyValue) {
      realOb2 = ( (ReadOnlyValue) cOb2).getRealValue();
    }
    else {
      realOb2 = cOb2;
    }
    return getComparison(realOb1, realOb2);
  }

  protected int getComparison(Object objA, Object objB) {
    int i = 0;
    if ( (objA instanceof String) && (objB instanceof String)) {
      if (m_caseInsensitive)
        i = objA.toString().compareToIgnoreCase( objB.toString());
      else
        i = objA.toString().compareTo( objB.toString());
    }
    else if ( (objA instanceof Integer) && (objB instanceof Integer)) {
      i = ( (Integer) objA).compareTo( (Integer) objB);
    }
    else if ( (objA instanceof Boolean) && (objB instanceof Boolean)) {
      // Booleans compare by their text, so false sorts before true.
      i = objA.toString().compareTo(objB.toString());
    }
    else if ( (objA instanceof Float) && (objB instanceof Float)) {
      i = ( (Float) objA).compareTo( (Float) objB);
    }
    else if ( (objA instanceof Double) && (objB instanceof Double)) {
      i = ( (Double) objA).compareTo( (Double) objB);
    }
    else if (m_caseInsensitive) {
      i = String.valueOf(objA).compareToIgnoreCase(String.valueOf(objB));
    }
    else {
      i = String.valueOf(objA).compareTo(String.valueOf(objB));
    }
    // Descending order negates every result from the branches above.
    if (!m_sortAsc) {
      i = -i;
    }
    return i;
  }

  public int hashCode() {
    // consistent with equals(): built from the same fields
    return (m_sortCol * 31 + (m_sortAsc ? 1 : 0)) * 31 + (m_caseInsensitive ? 1 : 0);
  }

  /**
   * Two comparators are equal when column, direction and case rule all match, also across
   * subclasses, since the test is instanceof.
   */
  public boolean equals(Object obj1) {
    if (obj1 instanceof BasicTableDataComparator) {
      BasicTableDataComparator temp = (BasicTableDataComparator) obj1;
      return (temp.m_sortCol == m_sortCol &&
              temp.m_sortAsc == m_sortAsc &&
              temp.m_caseInsensitive == m_caseInsensitive);
    }
    return false;
  }
}
