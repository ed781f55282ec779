/*
 * Keeps combo box elements in ascending order by inserting each new element at the position found
 * by binary search over the current list.
 */
package com.velvedex.swing;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

/**
 * Sorts and maintains sort order while adding elements.
 */
public class SortedComboBoxModel extends DefaultComboBoxModel {

    public SortedComboBoxModel() {
    }

    public SortedComboBoxModel(Object for_list[]) {
        for (Object s: for_list)
            addElement(s);

    }

    public SortedComboBoxModel(Vector for_list) {
        for (Object o: for_list)
            addElement(o);
    }

    /**
     * Each element must be Comparable with those already held, or the cast throws
     * ClassCastException. Example: with [b, d, f], adding e compares with d (low becomes 2), then
     * with f (high becomes 1), and inserts at index 2, giving [b, d, e, f].
     */
    public void addElement(Object obj) {
        int
        index_low = 0,
        index_high = getSize() - 1,
        index_middle = -1;

        while (index_low <= index_high) {
            index_middle = (index_low + index_high) / 2;
            Object mid_obj = getElementAt(index_middle);

            int comparison = ((Comparable) obj).compareTo(mid_obj);

            if (comparison < 0)
                index_high = index_middle - 1;
            else if (comparison > 0)
                index_low = index_middle + 1;
            else {
                // An equal element is found, so the new one goes directly before that match.
                index_low = index_middle;
                break;
            }

        }

        int index_insert = -1;
        if (index_insert == -1)
            index_insert = index_low;

        // low equals the size when the new element sorts after all others, and also when the list
        // is empty; the superclass addElement then appends it.
        if (index_insert >= getSize())
            /* Add to end */
            super.addElement(obj);

        else
            insertElementAt(obj, index_insert);

    }

}
