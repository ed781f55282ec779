package com.velvedex.aen;

import java.awt.Event;

/**
 * The ids are distinct single bits: 1, 2, 4 and 8.
 */
public class AenMsgEvent extends Event {
    public final static int CREATE = 1;
    public final static int ACCESS = 2;
    public final static int DISMISS = 4;
    public final static int TIMEOUT = 8;

    /**
     *
     * @param target Object
     * @param id int
     * @param arg Object
     */
    public AenMsgEvent(Object target, int id, Object arg) {
	super(target, id, arg);
    }

}
