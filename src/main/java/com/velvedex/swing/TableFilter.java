/*
 * Filters table rows on one column, chosen by name or index. It holds a comparison value and an
 * integer operator code, and isRowVisible reports whether a given row passes.
 */
package com.velvedex.swing;

import javax.swing.table.AbstractTableModel;

public interface TableFilter {
    public void setTable(AbstractTableModel table);

    public void setColumnName(String s);

    public String getColumnName();

    public void setValue(Object o);

    public Object getValue();

    public int getColumnIndex();

    public void setColumnIndex(int i);

    public void setOp(int i);

    public int getOp();

    public boolean isRowVisible(int row);
}
