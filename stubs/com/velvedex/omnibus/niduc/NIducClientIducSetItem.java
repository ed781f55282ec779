package com.velvedex.omnibus.niduc;

import java.util.Vector;

/**
 * Stand-in for the IDUC client library (see NIducClient): one changed row of a table, by its key
 * values in key column order.
 */
public class NIducClientIducSetItem {
    private final Vector keyColVals;

    private final Object serverSerial;

    private final Object serverName;

    public NIducClientIducSetItem(Vector keyColVals, Object serverSerial, Object serverName) {
        this.keyColVals = keyColVals;
        this.serverSerial = serverSerial;
        this.serverName = serverName;
    }

    public Vector getKeyColVals() {
        return keyColVals;
    }

    public Object getServerSerial() {
        return serverSerial;
    }

    public Object getServerName() {
        return serverName;
    }
}
