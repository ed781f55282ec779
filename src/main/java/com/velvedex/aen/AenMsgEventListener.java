package com.velvedex.aen;

/**
 * Receives each event a generator passes to fireRenMsg.
 */
public interface AenMsgEventListener {

    /**
     * handleMessageEvent
     *
     * Called when the AenMsgEventGenerator fires a message
     *
     * @param e AenMsgEvent
     */
    public void handleMessageEvent(AenMsgEvent e);


}
