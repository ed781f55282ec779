/*
 * Declares how a source registers, checks and removes AenMsgEventListener objects and fires
 * AenMsgEvent objects to them.
 */
package com.velvedex.aen;

public interface AenMsgEventGenerator {

    public void removeRenMsgListener(AenMsgEventListener listener);


    public void addRenMsgListener(AenMsgEventListener listener);

    public boolean isRenMsgListener(Object listener);

    public void fireRenMsg(AenMsgEvent e);


}
