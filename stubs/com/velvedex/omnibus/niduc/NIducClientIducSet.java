package com.velvedex.omnibus.niduc;

import java.util.Vector;

/**
 * Stand-in for the IDUC client library (see NIducClient): the pending changes of the tables named
 * in a GetIduc message.
 */
public class NIducClientIducSet {
    private final Vector tables = new Vector();

    void add(NIducClientIducSetTbl table) {
        tables.add(table);
    }

    public int getIducTableNumber() {
        return tables.size();
    }

    public NIducClientIducSetTbl getIducTable(int index) {
        return (NIducClientIducSetTbl) tables.get(index);
    }
}
