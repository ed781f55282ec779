package com.velvedex.omnibus.niduc;

/**
 * Stand-in for the IDUC client library (see NIducClient): a text message sent to the clients of a
 * channel with "iduc sndmsg".
 */
public class NIducClientConnMsgSndMsg extends NIducClientConnMsg {
    private final String msgString;

    public NIducClientConnMsgSndMsg(String msgString) {
        this.msgString = msgString;
    }

    public String getMsgString() {
        return msgString;
    }
}
