/*
 * Lets a comparator take sort column, direction and case sensitivity at once.
 */
package com.velvedex.swing;

public interface ExtendedComparator
{
  public void setSortDetails(int sortCol, boolean sortAsc,
                             boolean caseInsensitive);
}
