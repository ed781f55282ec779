/*
 * Stores table rows as Vectors that can be sorted. It adds a sort column and direction, row-level
 * access and replacement, and a pluggable ExtendedComparator to ObservableSort.
 */
package com.velvedex.swing;

import java.util.Vector;

public interface TableMetaSorter extends ObservableSort {

    boolean isM_sortAsc();

    int getM_sortCol();

    void setM_sortCol(int sortCol);

    void setM_sortAsc(boolean sortAsc);

    Object getAllRows();

    Vector getRow(int row);

    void addRow(Vector myRow);

    void setNewData(Vector v);

    void setElementAt(Vector v, int row);

    void removeElementAt(int index);

    void setComparator(ExtendedComparator c);

    ExtendedComparator getComparator();
}
