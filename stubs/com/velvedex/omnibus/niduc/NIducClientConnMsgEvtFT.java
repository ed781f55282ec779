package com.velvedex.omnibus.niduc;

import java.util.Vector;

/**
 * Stand-in for the IDUC client library (see NIducClient): a row of a table behind a channel was
 * inserted or changed. The summary list holds the channel's summary columns in their position
 * order, the key list the row's key columns.
 */
public class NIducClientConnMsgEvtFT extends NIducClientConnMsg {
    public static final String INSERT = "insert";

    public static final String UPDATE = "update";

    private final String channelName;

    private final String tableName;

    private final String actionType;

    private final Vector summaryList;

    private final Vector keyvalList;

    public NIducClientConnMsgEvtFT(String channelName, String tableName, String actionType,
            Vector summaryList, Vector keyvalList) {
        this.channelName = channelName;
        this.tableName = tableName;
        this.actionType = actionType;
        this.summaryList = summaryList;
        this.keyvalList = keyvalList;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getTableName() {
        return tableName;
    }

    public String getActionType() {
        return actionType;
    }

    public Vector getSummaryList() {
        return summaryList;
    }

    public Vector getKeyvalList() {
        return keyvalList;
    }
}
