/*
 * Sorts a given model and reports whether the order is ascending.
 */
package com.velvedex.swing;

public interface ObservableSort {
    public void sort(Object model);

    public boolean isAscending();
}
