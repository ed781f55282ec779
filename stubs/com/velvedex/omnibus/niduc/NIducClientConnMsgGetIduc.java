package com.velvedex.omnibus.niduc;

import java.util.Vector;

/**
 * Stand-in for the IDUC client library (see NIducClient): registered tables ("db.table") have
 * pending changes, to be fetched with NIducClient.osTableGetIduc.
 */
public class NIducClientConnMsgGetIduc extends NIducClientConnMsg {
    private final Vector tableList;

    public NIducClientConnMsgGetIduc(Vector tableList) {
        this.tableList = tableList;
    }

    public Vector getTableList() {
        return tableList;
    }
}
