/*
 * AWT Event subtype with PRESSED and RELEASED ids; its constructor hands target, id and data to
 * Event.
 */
package com.velvedex.common.repository.ui.events;

import java.awt.Event;

public class ButtonBarButtonEvent
        extends Event {

    public static final int PRESSED = 0;
    public static final int RELEASED = 1;

    public ButtonBarButtonEvent(Object parent, int id, Object data) {
        super(parent, id, data);

    }
}
