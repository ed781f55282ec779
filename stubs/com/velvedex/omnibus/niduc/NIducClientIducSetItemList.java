package com.velvedex.omnibus.niduc;

import java.util.Vector;

/**
 * Stand-in for the IDUC client library (see NIducClient): the deleted, updated or inserted rows of
 * one table.
 */
public class NIducClientIducSetItemList {
    private final Vector items = new Vector();

    void add(NIducClientIducSetItem item) {
        items.add(item);
    }

    public int getIducTableItemNumber() {
        return items.size();
    }

    public NIducClientIducSetItem getIducTableItem(int index) {
        return (NIducClientIducSetItem) items.get(index);
    }
}
