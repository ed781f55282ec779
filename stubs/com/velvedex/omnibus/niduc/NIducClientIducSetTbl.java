package com.velvedex.omnibus.niduc;

/**
 * Stand-in for the IDUC client library (see NIducClient): the pending changes of one table, with
 * the java.sql.Types code of each key column.
 */
public class NIducClientIducSetTbl {
    private final String tableName;

    private final int[] keyColumnTypes;

    private final NIducClientIducSetItemList deleteList = new NIducClientIducSetItemList();

    private final NIducClientIducSetItemList updateList = new NIducClientIducSetItemList();

    private final NIducClientIducSetItemList insertList = new NIducClientIducSetItemList();

    public NIducClientIducSetTbl(String tableName, int[] keyColumnTypes) {
        this.tableName = tableName;
        this.keyColumnTypes = keyColumnTypes;
    }

    public String getTableName() {
        return tableName;
    }

    public int getKeyColumnType(int keyIdx) {
        return keyColumnTypes[keyIdx];
    }

    public NIducClientIducSetItemList getDeleteList() {
        return deleteList;
    }

    public NIducClientIducSetItemList getUpdateList() {
        return updateList;
    }

    public NIducClientIducSetItemList getInsertList() {
        return insertList;
    }
}
