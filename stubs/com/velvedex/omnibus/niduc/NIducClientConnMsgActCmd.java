package com.velvedex.omnibus.niduc;

/**
 * Stand-in for the IDUC client library (see NIducClient): a command sent to the clients of a
 * channel with "iduc actcmd".
 */
public class NIducClientConnMsgActCmd extends NIducClientConnMsg {
    private final byte[] cmdData;

    public NIducClientConnMsgActCmd(byte[] cmdData) {
        this.cmdData = cmdData;
    }

    public byte[] getCmdData() {
        return cmdData;
    }
}
